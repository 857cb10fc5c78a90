/*
 * Shows a promo screen chosen by the "promo_type" extra: the web layout for WEB, and the twitter
 * layout for TW or any other value. In each layout the image and the positive button open the
 * promoted page in a browser and close the screen, while the negative button only closes it. If
 * the checkbox is ticked when either button is pressed, the matching Global flag is cleared.
 * Callers use the static generatePromoType as the gate for showing this screen. The initialize
 * methods assign the buttons, so they must run before onCreate sets the button fonts.
 */
package belnovia.latin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belnovia.helpers.Constants;
import belnovia.helpers.Global;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class PromoActivity extends SherlockActivity {
	
	/**
	 * Assigned by whichever initialize method runs in onCreate, and stay null until then.
	 */
	Button positiveBtn;
	Button negativeBtn;
	CheckBox checkbox;

	/**
	 * Codes passed in the "promo_type" extra and handed to validateCheckbox to pick which Global
	 * flag to clear.
	 */
	public final static String PROMO_NOTEROOM = "NR";
	public final static String PROMO_TWITTER = "TW";
	public final static String PROMO_WEB = "WEB";
	
	private String promoType;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        
        Intent i = getIntent();
        // Matched against the constants below to choose the layout; an unknown code falls through
        // to the twitter layout.
        promoType = i.getStringExtra("promo_type"); 
        
        if(promoType.equals(PROMO_WEB))
    	{
            setContentView(R.layout.activity_promo_web);
    		initializeWebButtons();
    	}
        else if(promoType.equals(PROMO_TWITTER)){
            setContentView(R.layout.activity_promo_twitter);
    		initializeTwitterButtons();
	    }
        else{
            setContentView(R.layout.activity_promo_twitter);
    		initializeTwitterButtons();
        }
	   
        
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
	    actionbar.setBackgroundDrawable(MainActivity.header_bg);
			  
	    
	    TextView promoText = (TextView) findViewById(R.id.promoText);
	    TextView checkboxText = (TextView) findViewById(R.id.checkboxText);
        
	    // These lines depend on positiveBtn and negativeBtn, which the initialize call above has
	    // just set.
	    promoText.setTypeface(Constants.FONT_NORMAL);
	    checkboxText.setTypeface(Constants.FONT_NORMAL);
	    negativeBtn.setTypeface(Constants.FONT_NORMAL);
	    positiveBtn.setTypeface(Constants.FONT_NORMAL);
	    
	    
    }

	private void onLeaveAnimation()
	{
		// Only has an effect when called right after finish().
		overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_left);
	}
	
	private void initializeWebButtons()
	{
		        
		checkbox = (CheckBox) findViewById(R.id.checkboxWeb);
        ImageView image = (ImageView) findViewById(R.id.promoImageWeb);
        
        // Tapping the image opens the site, then closes with the exit animation; it leaves the
        // checkbox state unrecorded.
        image.setOnClickListener(new View.OnClickListener()
        {
             @Override
             public void onClick (View arg0)
             {
        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example"));
        			startActivity(browserIntent);
        			
        			finish();
        			
        			onLeaveAnimation();
             }
        });
                
        positiveBtn = (Button) findViewById(R.id.PositiveDialogButtonWeb);
   	    negativeBtn = (Button) findViewById(R.id.NegativeDialogButtonWeb);
    	    
   	    positiveBtn.setOnClickListener(new View.OnClickListener() {
   	    	
	    	public void onClick(View arg0) {
	    		// The checkbox state is recorded before the browser opens, so a ticked box clears
	    		// the web flag even if the user never returns.
	    		validateCheckbox(PROMO_WEB, checkbox.isChecked());
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example"));
     			startActivity(browserIntent);
     			
     			finish();
    		}
    	});
   	        
   	    // Declining only records the checkbox and closes the screen.
   	    negativeBtn.setOnClickListener(new View.OnClickListener() {
   	    	
   	    	public void onClick(View arg0) {
   	    		validateCheckbox(PROMO_WEB, checkbox.isChecked());
   	    		finish();
   		    }
   	    });
	}
	
	private void initializeTwitterButtons()
	{
		        
		checkbox = (CheckBox) findViewById(R.id.checkboxTwitter);
        ImageView image = (ImageView) findViewById(R.id.promoImageTwitter);
        
        // Like the web image, this opens the page and finishes, but it applies no exit-animation
        // override.
        image.setOnClickListener(new View.OnClickListener()
        {
             @Override
             public void onClick (View arg0)
             {
            	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/example_account"));
                 startActivity(browserIntent);
                 
                 finish();
             }
        });
                
        positiveBtn = (Button) findViewById(R.id.PositiveDialogButtonTwitter);
   	    negativeBtn = (Button) findViewById(R.id.NegativeDialogButtonTwitter);
    	    
   	    positiveBtn.setOnClickListener(new View.OnClickListener() {
   	    	
	    	public void onClick(View arg0) {
	    		validateCheckbox(PROMO_TWITTER, checkbox.isChecked());
	    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/example_account"));
                startActivity(browserIntent);
                
                finish();
    		}
    	});
   	        
   	    negativeBtn.setOnClickListener(new View.OnClickListener() {
   	    	
   	    	public void onClick(View arg0) {
   	    		validateCheckbox(PROMO_TWITTER, checkbox.isChecked());
   	    		finish();
   		    }
   	    });
	}
	
	/**
	 * An unticked box changes nothing. A ticked box clears the flag that matches the type, and the
	 * else branch logs for every non-twitter type, WEB included.
	 */
	private void validateCheckbox(String type, boolean checked)
	{
		if(checked)
		{
			if(type.equals(PROMO_WEB))
				Global.SHOW_WEB_PROMO = false;
			if(type.equals(PROMO_TWITTER))
			{
				Global.SHOW_TWITTER_PROMO = false;
				Log.d("LATIN", "KUEA");
			}
			else
			{
				Log.d("LATIN", type + " " + PROMO_TWITTER);
			}	
		}
	}
	
	public static String generatePromoType()
	{
		// The decrement runs before the test on every call. Starting from 3, calls leave 2, 1 and
		// 0, so only the third call can return TW; a fourth leaves -1 and returns null.
		Global.SHOW_PROMO_AFTER--;
		
		String promoType = null;
		
		Log.d("LATIN", "Global.SHOW_TWITTER_PROMO " + Global.SHOW_TWITTER_PROMO);
		Log.d("LATIN", "Global.SHOW_WEB_PROMO " + Global.SHOW_WEB_PROMO);
		
		if(Global.SHOW_PROMO_AFTER == 0)
		{
			// Only the twitter code or null is returned; the web flag is just logged above.
			if(Global.SHOW_TWITTER_PROMO)
				promoType = PROMO_TWITTER;
		
		}
		
		return promoType;
	}
	
	public void item_back_selected()
	{
		finish();
		onLeaveAnimation();
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity, and the exit transition is set after
		// that.
		super.onBackPressed();
		
		onLeaveAnimation();
		
		return;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.activity_promo, menu);

		return true;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
    	// Home is handled here and returns true; other ids defer to the superclass.
    	switch (item.getItemId()) {
    	
    	case android.R.id.home:
    		
    		item_back_selected();
    		break; 	
    	
    	default:
    		res=super.onOptionsItemSelected(item);
    	}
    	return res;
	}
    

}
