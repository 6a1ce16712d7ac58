/*
 * Lets the user pick contacts from a list, narrow it by typing a query, and save the checked ones
 * into the blacklist or whitelist table, as chosen by the "table" intent extra. The list comes
 * from the shared OmniApplicationone.myConnectsones, loaded through ManagerConnectone when it is
 * null. Row taps flip each contact's isCheck flag, and the apply button reads those flags back.
 * After saving, an interstitial ad may be shown, at most once per 60 seconds as tracked in shared
 * preferences. Once the ad closes, or at once when none is shown, the app goes to
 * OmniInitActivityone with every shared contact's isCheck cleared.
 */
package com.IxraVo.callingblacklist.screenone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListConnectAdaptorone;
import com.IxraVo.callingblacklist.entityone.MyConnectsone;
import com.IxraVo.utilsonedev.CustomStatusBar;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "DefaultLocale"})
public class OmniGetConnctActivityone extends AppCompatActivity implements TextWatcher {
	private static final String TAG = "GetContactActivity";
	private ImageView imagesearch;
	private EditText edit_inputsearch;
	private TextView button_apply;
	private ActionBar mActionBar;
	private MySQLiteManager managerSQL;

	// Contacts the adapter currently shows; each search replaces it with the filtered subset.
	private ArrayList<MyConnectsone> contactsList = new ArrayList<MyConnectsone>();
	// Full unfiltered list; after bindView it is the same object as
	// OmniApplicationone.myConnectsones, so isCheck changes made here are seen app-wide.
	private ArrayList<MyConnectsone> listSearch = new ArrayList<MyConnectsone>();

	// Filled only by getRowChoiced and read by the two insert methods right after it.
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> numbers = new ArrayList<String>();

	private ListView listview_contact;
	private AdRequest adRequestFull;
	private InterstitialAd interstitialAd;
	// Epoch milliseconds of now and of the last shown interstitial; prevTime is read from the
	// preference key "time".
	private long currentTime = 0;
	private long prevTime = 0;
	private SharedPreferences prefs;

	// Builds a fresh request and starts loading; showFullAds shows the ad only once isLoaded
	// reports true, so an ad still loading falls through to the navigation branch.
	private void requestNewInterstitial() {
		adRequestFull = new AdRequest.Builder().addTestDevice("15D72A93399E2F06FDF4985AE41CE784").build();
		interstitialAd.loadAd(adRequestFull);
	}

	public void showFullAds() {
		currentTime = System.currentTimeMillis();
		prevTime = prefs.getLong("time", 0);
		// Needs a loaded ad and at least 60000 ms since the stored time: with a stored 100000 and
		// now 150000 the gap is 50000, so no ad. A missing key reads as 0, so the first call
		// qualifies.
		if (interstitialAd != null && interstitialAd.isLoaded() && currentTime - prevTime >= 60000) {
			interstitialAd.show();
			// The show time is saved before leaving, so a later call within a minute takes the
			// else branch; commit writes synchronously.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("time", currentTime);
			editor.commit();
			onBackPressed();
		} else {
			// No ad to show: navigate straight on and clear every shared isCheck, so the shared
			// list starts the next selection with nothing checked.
			Intent i = new Intent(OmniGetConnctActivityone.this, OmniInitActivityone.class);
			startActivity(i);
			for (int c = 0; c < OmniApplicationone.myConnectsones.size(); c++) {
				OmniApplicationone.myConnectsones.get(c).isCheck = false;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paddy_layout_getcontact);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_full));
		requestNewInterstitial();
		// When the ad closes, do the same navigation and flag reset as the no-ad branch of
		// showFullAds.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Intent i = new Intent(OmniGetConnctActivityone.this, OmniInitActivityone.class);
				startActivity(i);
				for (int c = 0; c < OmniApplicationone.myConnectsones.size(); c++) {
					OmniApplicationone.myConnectsones.get(c).isCheck = false;
				}
			}
		});
		// bindView must run first, because setListener uses listview_contact, button_apply and the
		// contactsList that bindView fills.
		bindView();
		setListener();
	}

	private void bindView() {
		listview_contact = (ListView) findViewById(R.id.listview_contact);
		View viewstatusbar = findViewById(R.id.viewstatusbarcontact);
		CustomStatusBar.setStatusBarColor(viewstatusbar, getResources().getColor(R.color.color_toolbar), this);
		// The search box and the apply button are found and wired only on this branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mActionBar = getSupportActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_toolbar)));
			mActionBar.setCustomView(R.layout.actionbar);
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_SHOW_HOME);
			imagesearch = (ImageView) findViewById(R.id.image_search);
			edit_inputsearch = (EditText) findViewById(R.id.edittext_inpputsearch);
			button_apply = (TextView) findViewById(R.id.text_apply);
			edit_inputsearch.addTextChangedListener(this);
			imagesearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Apply starts disabled until the list has at least one checked item.
			button_apply.setEnabled(false);
			button_apply.setTextColor(getResources().getColor(
					R.color.text_color_disable));

			button_apply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Any "table" value other than "blacklist" goes to the whitelist; the extra
					// must be present.
					if (getIntent().getExtras().getString("table")
							.equals("blacklist")) {
						insertToDBBlackList();
					} else {
						insertToDBWhiteList();
					}
					// Saving runs before showFullAds, so the rows are written before this screen
					// navigates away.
					showFullAds();
				}
			});
		}
		// The next line reads the shared list right after this call, so getAllContacts has to fill
		// it synchronously.
		if (OmniApplicationone.myConnectsones == null) {
			ManagerConnectone.getAllContacts(this);
		}
		listSearch = OmniApplicationone.myConnectsones;

		for (MyConnectsone mConnectsone : listSearch) {
			Log.e("COntact", mConnectsone.cName);
		}
		// setListContacts returns its argument, so contactsList and listSearch start out as the
		// same list object.
		contactsList = setListContacts(listSearch);
	}

	public void setListener() {
		// Called again after each query change to rebind the list to the current contactsList.
		ListConnectAdaptorone adapter = new ListConnectAdaptorone(OmniGetConnctActivityone.this, contactsList);
		listview_contact.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview_contact.setAdapter(adapter);
		listview_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The count comes from the ListView's own checked state, which it has already
				// toggled for this tap, so apply turns on at the first check and off when the last
				// one is unchecked.
				if (listview_contact.getCheckedItemCount() > 0) {
					button_apply.setEnabled(true);
					button_apply.setTextColor(Color.WHITE);
				} else {
					button_apply.setEnabled(false);
					button_apply.setTextColor(getResources().getColor(
							R.color.text_color_disable));
				}
				Log.e(TAG, "onItemClick " + position);
				contactsList.get(position).isCheck = true;
				CheckBox cb = (CheckBox) view
						.findViewById(R.id.checkbox_contact_blacklist);
				// The row's checkbox, not the ListView state, sets the final flag: a checked box
				// turns it off and an unchecked box turns it on, which keeps isCheck and the box
				// in step.
				if (cb.isChecked()) {
					contactsList.get(position).isCheck = false;
					cb.setChecked(false);
				} else {
					contactsList.get(position).isCheck = true;
					cb.setChecked(true);
				}
			}
		});
	}

	@Override
	@Nullable
	public Intent getSupportParentActivityIntent() {
		// Up navigation starts OmniInitActivityone and finishes this screen before the default
		// parent intent is returned.
		startActivity(new Intent(
				OmniGetConnctActivityone.this,
				OmniInitActivityone.class));
		finish();
		return super.getSupportParentActivityIntent();

	}

	public void insertToDBBlackList() {
		managerSQL = new MySQLiteManager(this);
		getRowChoiced();
		for (int i = 0; i < numbers.size(); i++) {
			// Skips numbers that checkMatchBlack already finds, so applying the same contact twice
			// adds no second row.
			if (!managerSQL.checkMatchBlack(numbers.get(i))) {
				managerSQL.insertToDBBlackList(names.get(i), numbers.get(i), 1);
			}
		}
		managerSQL.closeDB();
		managerSQL.blackListToString();
	}

	public void insertToDBWhiteList() {
		managerSQL = new MySQLiteManager(this);
		getRowChoiced();
		for (int i = 0; i < numbers.size(); i++) {
			// Same flow as the blacklist, with duplicates screened by checkMatchWhite.
			if (!managerSQL.checkMatchWhite(numbers.get(i))) {
				managerSQL.insertToDBWhiteList(names.get(i), numbers.get(i));
			}
		}
		managerSQL.closeDB();
		managerSQL.whiteListToString();
	}

	// Fills names and numbers in parallel, so the same index means the same contact. A search
	// sets a new adapter, which clears the ListView's checked positions, so the contacts' own
	// isCheck flags, which the rows show, tell what was checked.
	public void getRowChoiced() {
		names = new ArrayList<String>();
		numbers = new ArrayList<String>();
		// Walks the full list rather than the filtered contactsList, so contacts checked before a
		// search hid them are still saved.
		for (MyConnectsone contact : listSearch) {
			if (contact.isCheck) {
				names.add(contact.cName);
				numbers.add(contact.cNumber);
			}
		}

		StringBuilder choice = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			choice.append(names.get(i) + "," );
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Restores the full list before each edit; onTextChanged then replaces it with the
		// filtered one, so the adapter is rebuilt twice per keystroke.
		contactsList = setListContacts(listSearch);
		setListener();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ArrayList<MyConnectsone> contactsListSearch = new ArrayList<MyConnectsone>();
		// Names are matched case-insensitively, while numbers are matched against the raw query s.
		String lowerQuery = s.toString().toLowerCase();
		for (int i = 0; i < listSearch.size(); i++) {
			// Reads the first character, so each cNumber must be non-empty.
			String c = "" + listSearch.get(i).cNumber.charAt(0);
			// Numbers in international form are also matched as a local number starting with 0
			String string = "0";
			if (c.equals("+")) {
				// Drops the plus and the next two characters and keeps a leading 0: "+4412345"
				// becomes "012345", so typing "0123" finds it.
				for (int j = 3; j < listSearch.get(i).cNumber.length(); j++) {
					string += listSearch.get(i).cNumber.charAt(j);
				}
			}
			// A contact is kept if any of the three tests matches; an empty query is contained in
			// every string, so it keeps every contact.
			if (listSearch.get(i).cName.toLowerCase().contains(lowerQuery) ||
					listSearch.get(i).cNumber.toLowerCase().contains(s) || c.equals("+") && string.contains(s)) {
				contactsListSearch.add(listSearch.get(i));
			}
		}
		// The filtered list itself becomes contactsList, and setListener rebinds the adapter to
		// it.
		contactsList = setListContacts(contactsListSearch);
		setListener();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	// Returns the argument unchanged, so the caller and the activity share one list object.
	public ArrayList<MyConnectsone> setListContacts(ArrayList<MyConnectsone> listC) {
		return listC;
	}

	class LoadContacts extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
		}

	}

}
