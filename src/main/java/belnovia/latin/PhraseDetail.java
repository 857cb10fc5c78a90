/*
 * Shows one phrase's Latin text, English text and note, all taken from the launching intent's
 * extras, and lets the user toggle that phrase's id in the favorites list that MainActivity holds
 * as a static field. The heart button's background shows whether the id is in that list, and each
 * tap adds or removes it. Leaving by back or by the action-bar home item goes through
 * returnAction. That method asks PromoActivity.generatePromoType whether to start the promo screen
 * before this one finishes. The options menu can also open an about dialog or send the phrase out
 * through a plain-text share intent.
 */
package belnovia.latin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import belnovia.helpers.Constants;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class PhraseDetail extends  SherlockActivity {

	/**
	 * Copies of the intent extras; id is the key that is looked up in the shared favorites list.
	 */
	String id;
	String latin;
	String english;
	String note;
	ImageButton love;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the entry transition for this screen.
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        setContentView(R.layout.activity_phrase_detail);
        
           
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
	    actionbar.setBackgroundDrawable(MainActivity.header_bg);
		
	    Intent i = getIntent();
	    
	    id = i.getStringExtra("id");
	    latin = i.getStringExtra("latin");
	    english = i.getStringExtra("english");
	    note = i.getStringExtra("note");
	    
	    TextView english_txt = (TextView) findViewById(R.id.detail_eng);
	    TextView latin_txt = (TextView) findViewById(R.id.detail_lat);
	    TextView note_txt = (TextView) findViewById(R.id.detail_note);
	    
	    // append adds after any text the layout already puts in each view, so a label there stays
	    // in front of the value.
	    latin_txt.append(latin);
	    english_txt.append(english);
	    note_txt.append(note);
	    
	    latin_txt.setTypeface(Constants.FONT_BOLD);
	    english_txt.setTypeface(Constants.FONT_NORMAL);
	    note_txt.setTypeface(Constants.FONT_NORMAL);
	    
	    love = (ImageButton) findViewById(R.id.beloved_detail);
	    // The favorites list is parsed from MainActivity.favorited only when the static list is
	    // still null. Every later detail screen reuses and changes that same list object, so a
	    // toggle made here is seen by MainActivity.
	    if(MainActivity.favorited_list == null)
	    {
	    	MainActivity.favorited_list = MainActivity.parseFavoritedIds(MainActivity.favorited);
        }	    
	    	
	    if(MainActivity.favorited_list.contains(id))
	     {   	
	        	love.setBackgroundDrawable(MainActivity.beloved_red);
			    
	     }
	     else
	     {   
	        	love.setBackgroundDrawable(MainActivity.beloved_gray);            
	     }
	
	    love.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v) {
		    	 // Toggles membership: an absent id is added and shown red; a present id has its
		    	 // first occurrence removed by index and is shown gray. Because contains was true,
		    	 // indexOf cannot return -1 in that branch.
		    	 if(!MainActivity.favorited_list.contains(id))
		         {   	
		            	MainActivity.favorited_list.add(id);
		            	love.setBackgroundDrawable(MainActivity.beloved_red);
				    
		         }
		         else
		         {   
		            	MainActivity.favorited_list.remove(MainActivity.favorited_list.indexOf(id));
		            	love.setBackgroundDrawable(MainActivity.beloved_gray);
		         }	
	    	 }
	    });
        
    }
	
	
	
	
	/**
	 * Parses a decimal string and returns 0 for anything Integer.parseInt rejects, null included;
	 * for example "12" gives 12 and "x" gives 0.
	 */
	int getInteger(String str) {
        int tmp = 0;

        try {
            tmp = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            tmp = 0;
        }

        return tmp;
    }
	

	private void SetFonts()
	{

		
	}
	
	
	
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.detail_menu, menu);
        
        return true;
    }

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
    	// Home, about and share count as handled (true); any other item id is passed to the
    	// superclass for its answer.
    	switch (item.getItemId()) {
    	
    	case android.R.id.home:
    		item_back_selected();
    		break;
    	case R.id.item_about:
    		showAbout();
    		break;
    	case R.id.item_share:
    		share(latin, english); 		
    		break;    	
    	default:
    		res=super.onOptionsItemSelected(item);
    	}
    	return res;
	}
    
	public void item_back_selected()
	{

		
		returnAction();
		

	}
	
	@Override
	public void onBackPressed() {
		returnAction();
		
	}
	
	/**
	 * The activity finishes in both branches. The zoom/slide exit is applied only when no promo
	 * was started; when a promo does start, PromoActivity's onCreate sets its own transition.
	 */
	private void returnAction()
	{
		
		
		if(!decideIfShowPromo())
		{
			finish();
			
			onLeaveAnimation();
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Every call lowers the shared promo counter through generatePromoType, so each back
	 * navigation from this screen counts toward the next promo.
	 */
	private boolean decideIfShowPromo()
	{
		boolean res = false;
	
		String promoType = PromoActivity.generatePromoType();
		if(promoType != null){
			res = true;
			Intent ni = new Intent(getApplicationContext(), PromoActivity.class);
			ni.putExtra("promo_type", promoType);
            startActivity(ni);
		}
		
		return res;
    }
	
	private void onLeaveAnimation()
	{
		// overridePendingTransition takes effect here because it runs right after finish().
		overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_left);
	}
	

	private void share(String latin, String english) {
		
		// Builds the shared text as Latin, " - ", English, a space and the site address, e.g.
		// "Carpe diem - Seize the day " followed by the address.
		String tw = latin + " - " + english + " " + "http://app-site.example";
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, tw);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);

	}
	
	/**
	 * A new cancelable Dialog is built on each call, and the normal font is applied to all six
	 * text views in the about layout.
	 */
	public void showAbout() {
	    Dialog dialog = new Dialog(this);

	    dialog.setContentView(R.layout.aboutdialog);
	    dialog.setTitle(getString(R.string.about_title));
	    dialog.setCancelable(true);
	    
	    Typeface font = Constants.FONT_NORMAL;
	    
	    TextView text = (TextView) dialog.findViewById(R.id.about_txt0);
	    text.setTypeface(font);
	    
	    text = (TextView) dialog.findViewById(R.id.about_txt1);
	    text.setTypeface(font);
	    
	    text = (TextView) dialog.findViewById(R.id.about_txt2);
	    text.setTypeface(font);
	    
	    text = (TextView) dialog.findViewById(R.id.about_txt3);
	    text.setTypeface(font);
	    
	    text = (TextView) dialog.findViewById(R.id.about_txt4);
	    text.setTypeface(font);
	    
	    text = (TextView) dialog.findViewById(R.id.about_txt5);
	    text.setTypeface(font);
	    // The last view gets an HTML anchor; LinkMovementMethod is what makes that link respond to
	    // taps.
	    text.setText(Html.fromHtml("<a href=\"http://www.studio.example\">studio.example</a> "));
	    text.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    dialog.show();	
	 }
	
	
}
