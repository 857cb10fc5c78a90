/*
 * Shows a searchable list of Latin phrases with their English meanings, loaded from a raw XML
 * resource, and links it to detail, favorites and about screens. createList parses the XML into
 * maps and keeps them in phraseList_original. phraseList is what the ListView shows, and it is
 * swapped for filtered copies as the search text changes. Favorite IDs, a stop counter, the
 * search-hint flag and two promo flags are read from shared preferences in onCreate and written
 * back in onStop. After enough stored stops without a rating, a dialog offers the store page.
 */
package belnovia.latin;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import belnovia.helpers.Constants;
import belnovia.helpers.Global;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends SherlockActivity {
/**
 * Name of the private preferences file that every load and save in this activity uses.
 */
public static final String LATIN_PREFS = "Winston_Latin_Phrases";

	/**
	 * These names serve three purposes: XML child tag names in createList, keys of each phrase
	 * map, and extra names in the detail intent.
	 */
	static final String KEY_ID = "id";
	static final String KEY_LATIN = "latin";
	static final String KEY_ENGLISH = "english";
	static final String KEY_NOTE = "note";
	static final String KEY_PHRASE = "phrase";
	
	LazyAdapter adapter;
	ListView list;
	Resources res;
	public static Drawable header_bg;
	/**
	 * Loaded once from preferences; while running, changes live in favorited_list, which onStop
	 * serialises back.
	 */
	public static String favorited; //a string of ";" delimited "ID 's" to favorited elements
	public static ArrayList<String> favorited_list; //array of "ID" fields
	/**
	 * Incremented in onStop and persisted there, so it counts stops of this activity rather than
	 * calls to onCreate.
	 */
	public int started_times; //how many times did the app start?
	/**
	 * Read from preferences only; app_rated(int) writes the preference but leaves this field
	 * unchanged.
	 */
	public int app_rated;
	/**
	 * Zero until the search field has been hidden once; while zero, opening search shows the hint
	 * toast.
	 */
	public int search_shown;
	/**
	 * List position saved in onPause and restored in onResume, so returning from another screen
	 * keeps the scroll.
	 */
	int first_visible = 0;
	private boolean search_enabled = false;
	/**
	 * Passed to filterPhrases, which decides which fields match by their text alone.
	 */
	boolean search_latin = true;
	boolean search_english = true;
	public static Drawable beloved_red,beloved_gray;
	/**
	 * Refilled by filterFavorites just before the favorites screen starts; public static so it is
	 * reachable without this instance.
	 */
	public static ArrayList<HashMap<String, String>> beloved_hashmaps;
	private SimpleAdapter sa;
	/**
	 * Rows currently shown: either the same list as phraseList_original or a filtered copy built
	 * by the search watcher.
	 */
	public ArrayList<HashMap<String, String>> phraseList;
	/**
	 * The full phrase set in XML order; filterFavorites indexes into it by stored ID, so it must
	 * never be replaced by a filtered list.
	 */
	public ArrayList<HashMap<String, String>> phraseList_original;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		// The content view must be set before enableSearch, which looks up the search field by ID.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		res = getResources();
		beloved_red = res.getDrawable(R.drawable.ic_beloved_red);
		beloved_gray = res.getDrawable(R.drawable.ic_beloved_gray);
		//get ActionBar
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		//set background        
		header_bg = res.getDrawable(R.drawable.red_gradient);
		actionbar.setBackgroundDrawable(header_bg);
		//get saved preferences
		SharedPreferences phrasesSettings = getSharedPreferences(LATIN_PREFS, Context.MODE_PRIVATE);
		favorited = phrasesSettings.getString("favorited", "");
		started_times = phrasesSettings.getInt("started_times", 0);
		app_rated = phrasesSettings.getInt("app_rated", 0);
		search_shown = phrasesSettings.getInt("search_shown", 0);
		Global.SHOW_WEB_PROMO = phrasesSettings.getBoolean("show_web_promo", false);
		Global.SHOW_TWITTER_PROMO = phrasesSettings.getBoolean("show_twitter_promo", true);
		// Parsed before createList, but the two are independent; favorites are matched to phrases
		// only in filterFavorites.
		favorited_list = parseFavoritedIds(favorited);
		createList();
		enableSearch();
		// Fonts must be loaded before showRateDialog, which applies Constants.FONT_NORMAL to its
		// views.
		InitializeFonts();
		SetFonts();
		Log.d("LATIN","starts "+started_times);
		Log.d("LATIN","app_rated "+app_rated);
		// For example, if STARTS_TO_RATE were 5, the dialog first appears on the onCreate after
		// the sixth stored stop, and on every later one until the store button is tapped.
		if ((app_rated==0) && (started_times>Constants.STARTS_TO_RATE)) showRateDialog();
	}
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	    // Rebuilds the phrases only if they are missing; the list and adapter below are rebuilt on
	    // every resume.
	    if (phraseList==null) createList();
	    list=(ListView)findViewById(R.id.winston_list);
    	//set adapter for list with images, which need to be loaded in background
    	adapter = new LazyAdapter(this, phraseList);        
    	list.setAdapter(adapter);
    	
    	//item click
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {            
			public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The position refers to phraseList, which matches the adapter's rows because each
                // adapter is built from the current phraseList.
                HashMap<String, String> selected_rec = phraseList.get(position);
                startDetailActivity(selected_rec.get("id"), selected_rec.get("latin"), selected_rec.get("english"), selected_rec.get("note"));
                // Asks the adapter to rebind the tapped row's view after the detail screen is
                // launched; the returned view is not used.
                adapter.getView(position, view, parent);
            }							
        });
        list.setSelection(first_visible);
	}	
	
	@Override 
	public void onPause() { 
		super.onPause();  // Always call the superclass method first
		 // Get the ListView:
		list=(ListView)findViewById(R.id.winston_list);
		// Saved here and reapplied by setSelection in onResume.
		first_visible = list.getFirstVisiblePosition();  
	}
        
	public void createList() {
		// Both lists are replaced with new instances, not cleared, so any other holder of the old
		// lists keeps its old contents.
		phraseList = new ArrayList<HashMap<String, String>>();
		beloved_hashmaps = new ArrayList<HashMap<String, String>>();
		XMLParser parser = new XMLParser();
		String xml = readXML();
		Document doc = parser.getDomElement(xml); // getting DOM element
		// Each phrase element becomes one map with id, latin, english and note values, kept in
		// document order.
		NodeList nl = doc.getElementsByTagName(KEY_PHRASE);
		for (int i=0;i<nl.getLength();i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element)nl.item(i);
			map.put(KEY_ID, parser.getValue(e, KEY_ID));
			map.put(KEY_LATIN, parser.getValue(e, KEY_LATIN));
			map.put(KEY_ENGLISH, parser.getValue(e, KEY_ENGLISH));
			map.put(KEY_NOTE, parser.getValue(e, KEY_NOTE));
			phraseList.add(map);
		}
		// At this point both fields refer to the same list; searching assigns new lists to
		// phraseList, which leaves this one intact.
		phraseList_original = phraseList;
	}
	
	/**
	 * Reads the raw resource one byte at a time into memory and decodes it with the platform
	 * default charset.
	 */
	private String readXML() {
		InputStream inputStream = res.openRawResource(R.raw.phrases);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
 
		int i;
		try {
		    i = inputStream.read();
		    while (i != -1) {
		    	byteArrayOutputStream.write(i);
		    	i = inputStream.read();
		    }
		    inputStream.close();
		} catch (IOException e) {
		    // If reading fails, whatever bytes were read so far are still returned and parsed.
		    e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}
	
	//Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.sherlock_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
//	Handle item selection		
		 boolean dispatch = true;
		 // Each letter item scrolls to the first phrase starting with that letter; items not
		 // handled here fall through to the superclass.
		 switch (item.getItemId()) {			
		 	case R.id.itemA: focusOnListItem("A");
		 	break;
		 	case R.id.itemB: focusOnListItem("B");
		 	break;
			case R.id.itemC: focusOnListItem("C");
			break;
	        case R.id.itemD: focusOnListItem("D");
	        break;
	        case R.id.itemE: focusOnListItem("E");
	        break;
	        case R.id.itemF: focusOnListItem("F");
	        break;
	        case R.id.itemG: focusOnListItem("G");
	        break;
	        case R.id.itemH: focusOnListItem("H");
	        break;
	        case R.id.itemI: focusOnListItem("I");
	        break;	 
	        case R.id.itemL: focusOnListItem("L");
	        break;
	        case R.id.itemM: focusOnListItem("M");
	        break;
	        case R.id.itemN: focusOnListItem("N");
	        break;        
	        case R.id.itemO: focusOnListItem("O");
	        break;
	        case R.id.itemP: focusOnListItem("P");
	        break;
	        case R.id.itemQ: focusOnListItem("Q");
	        break;
	        case R.id.itemR: focusOnListItem("R");
	        break;
	        case R.id.itemS: focusOnListItem("S");
	        break;
	        case R.id.itemT: focusOnListItem("T");
	        break;
	        case R.id.itemU: focusOnListItem("U");
	        break;
	        case R.id.itemV: focusOnListItem("V");
	        break;
	        case R.id.item_about: showAbout();
	        break;
	        case R.id.item_search: searchPressed();
	        break;	        
	        case R.id.item_beloved: belovedPressed();
	        break;	        	        
	        default:
					dispatch = super.onOptionsItemSelected(item);
					break;
		 }
		return dispatch;
	}
	
	//start detail controller
	public void startDetailActivity(CharSequence id, CharSequence latin, CharSequence english, CharSequence note) {
		// Passes the four phrase fields as extras under the same keys used for the phrase maps.
		Intent intent = new Intent(getApplicationContext(), PhraseDetail.class);			
		intent.putExtra(KEY_ID, id);
		intent.putExtra(KEY_LATIN, latin);
		intent.putExtra(KEY_ENGLISH, english);
		intent.putExtra(KEY_NOTE, note);
		startActivity(intent);
	}
	
	//start Beloved activity
	public void startBelovedActivity() {
		Intent intent = new Intent(getApplicationContext(), BelovedActivity.class);						
		startActivity(intent);
	}
	
	//notification settings
	public void showNotification(CharSequence nadpis,CharSequence telo_spravy){
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.ic_launcher;        // icon from resources
		CharSequence tickerText = "Odkaz od Jana Novaka";              // ticker-text
		long when = System.currentTimeMillis();         // notification time
		Context context = getApplicationContext();      // application Context
		CharSequence contentTitle = nadpis;  // message title
		CharSequence contentText = telo_spravy;      // message text		
		Intent notificationIntent = new Intent(this, MainActivity.class);
		// Tapping the notification reopens this activity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		// the next two lines initialize the Notification, using the configurations above
		Notification notification = new Notification(icon, tickerText, when);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		// A fixed ID means each new notification replaces the previous one instead of stacking.
		int HELLO_ID1 = 1; //jednotkove notifikacie (len jedna)		
		mNotificationManager.notify(HELLO_ID1, notification);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//parses favorited array into array of ID strings
	public static ArrayList<String> parseFavoritedIds(String fav) {
		// An empty input returns an empty list; without the check, splitting "" would give a
		// single empty ID.
		ArrayList<String> array = new ArrayList<String>();
		if (!fav.equals("")) { 
			// Trailing empty pieces are dropped by split, so "3;7;" from
			// createStringForPreferences gives ["3", "7"].
			String[] split = fav.split(";");
			for (int i = 0; i<split.length; i++) {
				array.add(split[i]);
			}
		}
		return array;
	}
	
	//creates string for preferences storage
	public static String createStringForPreferences(ArrayList<String> favs) {
		// Every ID is followed by ";", for example ["3", "7"] becomes "3;7;", and an empty list
		// gives "".
		String output = "";
		for (int i = 0; i<favs.size(); i++) {
			output += favs.get(i) + ";";
		}
		return output;		
	};
	
	//saves a string into favorited
	public void savePreferencesString(String to_save) {			
		SharedPreferences settings = getSharedPreferences(LATIN_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("favorited", to_save);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}
	
	//saves starting count and whether search was shown
	public void savePreferencesInt(int started, int search) {			
		SharedPreferences settings = getSharedPreferences(LATIN_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("started_times", started);
		editor.putInt("search_shown", search);
		editor.commit();
	}
	
	//saves a boolean
	public void savePreferencesBool(String name, boolean bool) {			
		SharedPreferences settings = getSharedPreferences(LATIN_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(name, bool);
		editor.commit();
	}
			
    @Override
    protected void onStop(){
       super.onStop();
       // The counter goes up on every stop, so backgrounding the app several times in one session
       // raises it several times.
       started_times++;
       savePreferencesInt(started_times, search_shown);
       savePreferencesString(createStringForPreferences(favorited_list));
       // The two promo flags are copied from Global back to the same keys onCreate read them from.
       savePreferencesBool("show_web_promo", Global.SHOW_WEB_PROMO);
		savePreferencesBool("show_twitter_promo", Global.SHOW_TWITTER_PROMO);
       // Closes the analytics session opened in onCreate.
       FlurryAgent.onEndSession(this);
    }
    			
	public void enableSearch() {
		final EditText search_phrase = (EditText)findViewById(R.id.search_phrase);
		// Starts hidden; searchPressed toggles its visibility.
		search_phrase.setVisibility(View.GONE);
		search_phrase.addTextChangedListener(new TextWatcher() {  
	        
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
	  
	        public void onTextChanged(CharSequence s, int start, int before, int count) { 
	        	// Clearing the text shows the full list again without re-filtering.
	        	if (s.length()==0) {
	        		phraseList= phraseList_original;
	        	} else {
	        		phraseList = filterPhrases(phraseList_original, s.toString(), search_latin, search_english);
	        	}
	        	// A new adapter is made for each change; list must already be set, which onResume
	        	// does before any typing can happen.
	        	adapter = new LazyAdapter(MainActivity.this, phraseList);
	        	list.setAdapter(adapter);	        
	        }  
	  
	        public void afterTextChanged(Editable s) {  	      
	      } 
	    });  
	}
	
	//gets list of hashmaps, filters phrases by searchterm
	ArrayList<HashMap<String, String>> filterPhrases(ArrayList<HashMap<String, String>> hashmaps, String query, boolean latin, boolean english) {
		ArrayList<HashMap<String, String>> filtered = new ArrayList<HashMap<String, String>>();
		// Latin matches are inserted at this index, so they stay in their original order ahead of
		// all English-only matches.
		int treshold = 0; //phrases whose latin text matches get listed first
		query = query.toLowerCase();
		for (int i = 0; i<hashmaps.size();i++) {
			HashMap<String, String> map = hashmaps.get(i);
			// Both sides are lower-cased, so the match ignores case.
			String latin_txt = map.get(KEY_LATIN).toLowerCase();
			String english_txt = map.get(KEY_ENGLISH).toLowerCase();
            if (latin_txt.contains(query)) {
            	// Example: with rows A (English match), B (Latin match) and C (Latin match), the
            	// list becomes [A], then [B, A], then [B, C, A].
            	filtered.add(treshold, map);
            	treshold++;
            } else if (english_txt.contains(query)) {
            	filtered.add(map);
            }
		}
		return filtered;
	}
	
	void searchPressed() {
		EditText search_phrase = (EditText)findViewById(R.id.search_phrase);			
		// Toggles the field: showing animates it in, focuses it and opens the keyboard; hiding
		// animates it out.
		if (search_enabled==false) {
			//search is hidden, show it
			search_phrase.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.fall_from_top);
			search_phrase.startAnimation(anim);
			search_phrase.requestFocus();
			//pokaz klavesnicu
			InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(search_phrase, InputMethodManager.SHOW_IMPLICIT);
			
			search_enabled = true;
			// The hint toast repeats on every opening until search has been hidden once.
			if (search_shown==0) {
				showSearchToast();
			}
		} else {
			 //search is shown, hide it
			search_shown = 1;
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);	
			search_phrase.startAnimation(anim);
			search_phrase.setVisibility(View.GONE);
			search_enabled = false;
		}
	}
	
	public void showSearchToast() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflates the custom toast view, which has an icon and a text, and replaces the default
		// toast view with it.
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.action_search);
		TextView text = (TextView) layout.findViewById(R.id.text);
		String toast_str = res.getString(R.string.search_toast);
		text.setText(toast_str);		
		Toast toast = Toast.makeText(this, toast_str, Toast.LENGTH_LONG);
		toast.setView(layout);
		// Pinned to the top, 120 pixels down, so it sits near the search field.
		toast.setGravity(Gravity.TOP, 0, 120);
		toast.show();
	}
	
	//filters phrasesArray into favorites only hashmaps
	public void filterFavorites(ArrayList<HashMap<String, String>> hashmaps) {
		// Cleared first, so repeated openings do not pile up duplicates.
		beloved_hashmaps.clear();
		for (int i = 0; i<favorited_list.size();i++) {
			// The stored ID is used directly as a position in the list passed in, so IDs must
			// match the phrase order from createList. An ID that does not parse becomes 0 and
			// selects the first phrase.
			int index = strtoint(favorited_list.get(i));
			// An ID at or beyond the list size makes get throw IndexOutOfBoundsException.
			beloved_hashmaps.add(hashmaps.get(index));
		}
	}
	
	//focus to latin letter specified, used by the menu
	void focusOnListItem(String letter) {
		// Searches phraseList, so with a filter active the letter jump works within the filtered
		// rows.
		list.setSelection(getStartingLetterIndex(phraseList, letter));
	}
	
	//return index of first starting word
	public static int getStartingLetterIndex(ArrayList<HashMap<String, String>> hashmaps,  String letter)  {    	
    	for (int i = 0; i<hashmaps.size();i++) {
    		HashMap<String, String> map = hashmaps.get(i);
    		// Upper-cased so that the single capital letter from the menu matches phrases in
    		// either case.
    		String latin_txt = map.get(KEY_LATIN).toUpperCase();
            if (latin_txt.startsWith(letter)) {
            	return i;
            }
    	}
    	// Zero is also returned when no phrase matches, which means that case scrolls to the top,
    	// the same as a match at the first row.
    	return 0;
    }
	
	//string to integer
	public static int strtoint(String str) {
	    // Any string that is not a number gives 0, for example "7" gives 7 and "x" gives 0.
	    int i = 0;
	    try {
	       i = Integer.parseInt(str);
	    } catch(NumberFormatException nfe) {
	       System.out.println("Could not parse " + nfe);
	    } 
	    return i;
	}
	
	public void belovedPressed() {
		// Uses the full list so that stored IDs line up with XML order even while a search filter
		// is active.
		filterFavorites(phraseList_original);		
		startBelovedActivity();
	}
	
	//about dialog
	public void showAbout() {
		// custom dialog
    	final Dialog dialog = new Dialog(this);
    	dialog.setContentView(R.layout.aboutdialog);
    	dialog.setTitle(getString(R.string.about_title));
    	dialog.setCancelable(true);
    	// One serif typeface is applied to all six text views of the about dialog.
    	Typeface face = Typeface.create("serif", Typeface.NORMAL); 
    	TextView text0 = (TextView) dialog.findViewById(R.id.about_txt0);
    	text0.setTypeface(face);
    	TextView text1 = (TextView) dialog.findViewById(R.id.about_txt1);
    	text1.setTypeface(face);
    	TextView text2 = (TextView) dialog.findViewById(R.id.about_txt2);
    	text2.setTypeface(face);
    	TextView text3 = (TextView) dialog.findViewById(R.id.about_txt3);
    	text3.setTypeface(face);
    	TextView text4 = (TextView) dialog.findViewById(R.id.about_txt4);
    	text4.setTypeface(face);
    	TextView text5 = (TextView) dialog.findViewById(R.id.about_txt5);
    	text5.setTypeface(face);
    	
    	text5.setText(Html.fromHtml("<a href=\"http://www.latinphrases.example\">latinphrases.example</a> "));
    	// Without LinkMovementMethod, the HTML anchor would render as text but would not respond
    	// to taps.
    	text5.setMovementMethod(LinkMovementMethod.getInstance());
    	dialog.show();
	}
	
	 public void showRateDialog() {
			final Dialog dialog = new Dialog(this);
			// The title bar is removed; all wording comes from the dialog_rate layout.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_rate);
			
			// init buttons
			TextView DialogRateTextView = (TextView)dialog.findViewById(R.id.DialogRateTextView);
			Button dialogRateButton = (Button) dialog.findViewById(R.id.DialogRateButton);
			Button dialogRateLaterButton = (Button)dialog.findViewById(R.id.DialogRateLaterButton);
			//set fonts
			dialogRateButton.setTypeface(Constants.FONT_NORMAL);
			dialogRateLaterButton.setTypeface(Constants.FONT_NORMAL);
			//set font of body text
			DialogRateTextView.setTypeface(Constants.FONT_NORMAL);
			
			
			dialogRateButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stores the rating flag before opening the store, so the dialog is not
					// offered on later launches.
					app_rated(1);
					rateApplication();					
					dialog.dismiss();
				}
			});
			
			dialogRateLaterButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Later saves nothing, so the dialog appears again on the next onCreate while
					// the stop count stays above the threshold.
					dialog.dismiss();
				}
			});		
			
			dialog.show();
		}
	 
	private void app_rated(int rating){
		// save to preference
		SharedPreferences settings = getSharedPreferences(LATIN_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("app_rated", rating);
        
        // commit changes
        editor.commit();
	 }
	 
	 /**
	  * Returns false only when no installed app can handle the intent; any other exception
	  * propagates.
	  */
	 private boolean rateActivity(Intent aIntent){
		 boolean rated = false;
		 try {
			 startActivity(aIntent);
			 rated = true;
		 } catch (ActivityNotFoundException e) {}
		 return rated;
	 }
	 
	 public void rateApplication() {
		
		 // One intent is reused: first the market: URI for a store app, then the HTTPS store page
		 // for a browser.
		 Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		 
		 String marketUrl = "market://details?id=belnovia.latin";
		 rateIntent.setData(Uri.parse(marketUrl));
		 if(!rateActivity(rateIntent)){
			 
			 // Market (Google play) app seems not installed, let's try to open a webbrowser
			 String googlePlayUrl = "https://play.google.com/store/apps/details?id=belnovia.latin";
			 rateIntent.setData(Uri.parse(googlePlayUrl));
			 if(!rateActivity(rateIntent)){
			 
			 // Well if this also fails, we have run out of options, inform the user.
			 String message = "Could not open Google Play, please install the Google Play app.";
			 // Reached only when neither URI can be opened.
			 Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			 }			 
		 }
	 }
	 private void showToastMessage(String msg){
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	 private void InitializeFonts(){
			// Loaded into shared static fields in Constants, where the rate dialog reads
			// FONT_NORMAL.
			Constants.FONT_NORMAL = Typeface.createFromAsset(getAssets(), "fonts/Gill-Sans-Normal.ttf");
			Constants.FONT_BOLD = Typeface.createFromAsset(getAssets(), "fonts/Gill-Sans-Normal.ttf");		
		}
		
		private void SetFonts(){
			
		}
}
