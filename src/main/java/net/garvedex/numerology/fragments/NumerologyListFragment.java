/*
 * Shows a list of numerology and horoscope readings for one stored user, and manages an ad banner
 * that a single in-app purchase can hide. onCreateView reads the user id from the fragment
 * arguments and loads that user from the database. It then hands the list built by fetchData to
 * the adapter, and tapping an entry passes that entry's fields to the hosting ActivityMain. The
 * billing callbacks and onCreateView share the boolean "Remove" in the "Adds" preferences: the
 * callbacks write it, and onCreateView reads it to decide whether the banner stays visible. The
 * host activity must be ActivityMain, because the menu, click and title code all cast to it.
 */
package net.garvedex.numerology.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Iterator;

import net.garvedex.numerology.R;
import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.adapters.NumerologyListAdapter;
import net.garvedex.numerology.database.NumerologyDbHelper;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.models.User;
import net.garvedex.numerology.tools.Numerology;

/**
 * Implements the billing handler so that the BillingProcessor created in onCreateView reports
 * initialisation, purchases, restored history and errors back to this fragment.
 */
public class NumerologyListFragment extends Fragment implements BillingProcessor.IBillingHandler{

    /**
     * Key the host must put in the fragment's argument Bundle. onCreateView reads it with getInt,
     * which yields 0 when the key is absent.
     */
    public static final String ARG_USER_ID = "user_id";

    private ListView numerologyListView;
    /**
     * Starts as an empty User so the field is not null before onCreateView replaces it with the
     * user loaded from the database.
     */
    private User user = new User();
	private AdView mAdView;
	private BillingProcessor bp;
	private boolean readyToPurchase = false;
	private static final String  LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * Product compared against owned and purchased products. Owning it is what sets the stored
     * ad-removal flag to true.
     */
    private static final String PRODUCT_ID = "ad";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
		// for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_numerology_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item except the edit action goes to the default handling. The edit action opens
		// the editor for the user shown here and reports the event as consumed.
		if (item.getItemId() != R.id.action_edit_user) return super.onOptionsItemSelected(item);
		((ActivityMain)getActivity()).showEditUserFragment(user.getId());
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_numerology_list,
				container, false);

		// The processor is created with this fragment as its handler, so the billing callbacks
		// below can arrive at any time after the view exists.
		bp = new BillingProcessor(getContext(), LICENSE_KEY, this);
		mAdView = rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		// The banner request is loaded before the stored flag is checked. When ads were removed
		// the view is then hidden, but the load has already been started.
		mAdView.loadAd(adRequest);
		MobileAds.initialize(FacebookSdk.getApplicationContext(), "YOUR_ADMOB_APP_ID");


		// The default false keeps the ad visible until a billing callback has stored Remove as
		// true.
		if(getActivity().getSharedPreferences("Adds", Context.MODE_PRIVATE).getBoolean("Remove",false))
		{
			mAdView.setVisibility(View.GONE);
		}

        // Read on every view creation, so the Bundle passed by the host decides which user is
        // shown.
        int userId = getArguments().getInt(ARG_USER_ID);

		numerologyListView = rootView.findViewById(R.id.numerologylist);

        UserDbHelper userDb = new UserDbHelper(getActivity().getBaseContext());
        user = userDb.getUserById(userId);
        // The helper is closed straight after the single read; the loaded User object stays usable
        // for fetchData and the titles.
        userDb.close();

		// The whole list is built synchronously here, with database lookups on this thread, each
		// time the view is created.
		numerologyListView.setAdapter(new NumerologyListAdapter(getActivity().getBaseContext(), fetchData(user)));
		numerologyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				// The adapter holds the Numerology objects from fetchData, so the clicked position
				// maps directly back to the tapped entry and its stored texts.
				Numerology selectedNumerology = (Numerology) numerologyListView.getItemAtPosition(i);
				((ActivityMain)getActivity()).showNumerologyDetailsFragment(
						selectedNumerology.getTitle(),
						selectedNumerology.getMatrixDetails(),
						selectedNumerology.getMatrixGridData(),
						selectedNumerology.getDetails(),
						selectedNumerology.getDescription(),
						selectedNumerology.getPicture()
						);
			}
		});

        ((ActivityMain)getActivity()).getSupportActionBar().setTitle(user.getName());
        ((ActivityMain)getActivity()).getSupportActionBar().setSubtitle(user.getStringFullBirthday());

		return rootView;
	}

    /**
     * Builds the entries in display order with ids 0 to 21. Each entry's table name serves both as
     * the lookup table and as the base of its picture name. Only the name-meaning entry can be
     * left out, which happens when its description is empty; every other entry is always added.
     * One helper is opened at the start and closed at the end, so every lookup must happen between
     * those two points.
     */
    private ArrayList<Numerology> fetchData(User user) {
        NumerologyDbHelper numerologyDbHelper = new NumerologyDbHelper(getActivity().getBaseContext());
        ArrayList<Numerology> fetchedNumerologyList = new ArrayList<>();

        Numerology mNumerology = new Numerology();
        mNumerology.setId(0);
        mNumerology.setTable("meaning_of_name");
        mNumerology.setTitle("Значение имени");
        mNumerology.setDetails(user.getName());
        // The name is looked up by value after upper-casing, so the lookup does not depend on how
        // the user typed the letter case.
        String description = numerologyDbHelper.getDescriptionByValue("meaning_of_name", user.upperCasedName());
        mNumerology.setDescription(description);
        mNumerology.setPicture(mNumerology.getTable());
		// An empty description drops this entry from the list, so later ids no longer match list
		// positions.
		if(description.length() > 0) {
			fetchedNumerologyList.add(mNumerology);
		}

        mNumerology = new Numerology();
        mNumerology.setId(1);
        mNumerology.setTable("symbols_of_name");
        mNumerology.setTitle("Значение букв имени");
        mNumerology.setDetails(user.symbolsOfNameNotRepeated());
		String symbolsDescription = "";
		// Each distinct letter of the name is looked up on its own. The texts are joined with one
		// blank line between them and none after the last, for example two letters give
		// "textA\n\ntextB". The order follows the set's iteration order.
		for(Iterator<String> iterator = user.symbolsOfNameNotRepeatedHashSet().iterator(); iterator.hasNext(); ) {
			symbolsDescription += numerologyDbHelper.getDescriptionByValue(mNumerology.getTable(), iterator.next());
			if(iterator.hasNext())symbolsDescription += "\n\n";
		}
		mNumerology.setDescription(symbolsDescription);
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);


        mNumerology = new Numerology();
        mNumerology.setId(2);
        mNumerology.setTable("number_of_name");
        mNumerology.setTitle("Число имени");
        // The same name number is used for the details, the description key and the picture
        // suffix; a value of "7" gives the picture "number_of_name_7".
        String value = user.numberOfName();
        mNumerology.setDetails(value);
        mNumerology.setDescription(numerologyDbHelper.getDescriptionByValue(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
        fetchedNumerologyList.add(mNumerology);

        mNumerology = new Numerology();
        mNumerology.setId(3);
        mNumerology.setTable("number_of_birthday");
        mNumerology.setTitle("Число дня рождения");
        value = user.numberOfBirthday();
        mNumerology.setDetails(value);
        // The birthday and fate entries look up their description by id, while the name number is
        // looked up by value.
        mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
        fetchedNumerologyList.add(mNumerology);

        mNumerology = new Numerology();
        mNumerology.setId(4);
        mNumerology.setTable("number_of_fate");
        mNumerology.setTitle("Число судьбы");
        value = user.numberOfFate();
        mNumerology.setDetails(value);
        mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
        fetchedNumerologyList.add(mNumerology);

        // Pyphagores
        mNumerology = new Numerology();
        mNumerology.setId(5);
        mNumerology.setTable("matrix_pyphagores");
        mNumerology.setTitle("Матрица Пифагора");
        mNumerology.setDetails(user.getStringFullBirthday());
        mNumerology.setMatrixDetails(user.matrixPyphagoresGridDescription());
        mNumerology.setMatrixGridData(user.matrixPyphagoresGridData());
        description = "";
        String[] matrixPyphagoresAllNumbersArray = user.matrixPyphagoresAllNumbersArray();
        // Reads indices 1 through 9, skipping index 0, so the array needs at least ten elements.
        // Each element is used directly as the key, and the nine texts are separated by blank
        // lines.
        for(int j = 1; j <= 9; j++) {
            description += numerologyDbHelper.getDescriptionByValue(mNumerology.getTable(), matrixPyphagoresAllNumbersArray[j]);
            if(j < 9) description += "\n\n";
        }
        mNumerology.setDescription(description);
		mNumerology.setPicture(mNumerology.getTable());
        fetchedNumerologyList.add(mNumerology);

        // Aleksandrov
        mNumerology = new Numerology();
        mNumerology.setId(6);
        mNumerology.setTable("matrix_aleksandrov");
        mNumerology.setTitle("Матрица Александрова");
        mNumerology.setDetails(user.getStringFullBirthday());
        mNumerology.setMatrixDetails(user.matrixAleksandrovGridDescription());
        mNumerology.setMatrixGridData(user.matrixAleksandrovGridData());
        description = "";
        String[] matrixAleksandrovAllNumbersArray = user.matrixAleksandrovAllNumbersArray();
        // Reads positions 0 to 7. The key is the position number 1 to 8 followed by that
        // position's count; for example, position 2 with count "3" gives the key "33".
        for(int j = 0; j <= 7; j++) {
            // counts above 6 share the description for 6
            if (Integer.valueOf(matrixAleksandrovAllNumbersArray[j]) > 6)
                matrixAleksandrovAllNumbersArray[j] = "6";
            // For positions 5 and 7 the count moves into a text prefix and the element is cleared,
            // so the key becomes just "6" or "8". For example, position 5 with count "4" gives the
            // prefix with 4, then the text for key "6". Because the clamp runs first, the prefix
            // shows at most 6.
            if(j == 5 || j == 7) {
                String numberOfPart = matrixAleksandrovAllNumbersArray[j];
                matrixAleksandrovAllNumbersArray[j] = "";
                description += "Количество цифр - " + numberOfPart + ". ";
            }
            description += numerologyDbHelper.getDescriptionByValue(mNumerology.getTable(), String.valueOf(j+1) + matrixAleksandrovAllNumbersArray[j]);

            if(j < 7) description += "\n\n";
        }
        mNumerology.setDescription(description);
		mNumerology.setPicture(mNumerology.getTable());
        fetchedNumerologyList.add(mNumerology);

		//  Horoscopes
		mNumerology = new Numerology();
		mNumerology.setId(7);
		mNumerology.setTable("horoscope_zodiac");
		mNumerology.setTitle("Зодиакальный гороскоп");
		value = user.horoscopeZodiac();
		// Kept because value is reassigned by the later horoscopes; the Viking, Nart, Greek and
		// Indean entries are keyed by this zodiac id.
		String zodiacValue = value;
		// Horoscope entries take their details from the table's value column and their description
		// from the same id. Where the picture is suffixed, the suffix is that id.
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(8);
		mNumerology.setTable("horoscope_chinese");
		mNumerology.setTitle("Китайский гороскоп");
		// Still held in value when the Japanese entry below reads it, so both the Japanese details
		// and its picture suffix come from the Chinese id.
		value = user.horoscopeChinese();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		// the Japanese horoscope is keyed by the Chinese one
		mNumerology = new Numerology();
		mNumerology.setId(9);
		mNumerology.setTable("horoscope_japanese");
		mNumerology.setTitle("Японский гороскоп");
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(10);
		mNumerology.setTable("horoscope_slavic");
		mNumerology.setTitle("Славянский гороскоп");
		value = user.horoscopeSlavic();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(11);
		mNumerology.setTable("horoscope_mayan");
		mNumerology.setTitle("Гороскоп Майя");
		value = user.horoscopeMayan();
		// The details append the Mayan day in parentheses after the sign's value text.
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value) + " (" + user.horoscopeMayanDay() + ")");
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(12);
		mNumerology.setTable("horoscope_zoroastrian");
		mNumerology.setTitle("Зороастрийский гороскоп");
		value = user.horoscopeZoroastrian();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(13);
		mNumerology.setTable("horoscope_druids");
		mNumerology.setTitle("Гороскоп Друидов");
		value = user.horoscopeDruids();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		// The Druid, flower, Egyptian, Viking and Nart entries use the bare table name as the
		// picture, so each of them has one image whatever the sign.
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(14);
		mNumerology.setTable("horoscope_flower");
		mNumerology.setTitle("Цветочный гороскоп");
		value = user.horoscopeFlower();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(15);
		mNumerology.setTable("horoscope_egyptian");
		mNumerology.setTitle("Египетский гороскоп");
		value = user.horoscopeEgyptian();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(16);
		mNumerology.setTable("horoscope_turk");
		mNumerology.setTitle("Тюркски\u0438\u0306 гороскоп");
		value = user.horoscopeTurk();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(17);
		mNumerology.setTable("horoscope_viking");
		mNumerology.setTitle("Гороскоп викингов");
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),zodiacValue));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), zodiacValue));
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(18);
		mNumerology.setTable("horoscope_indian");
		mNumerology.setTitle("Инди\u0438\u0306ски\u0438\u0306 гороскоп");
		value = user.horoscopeIndian();
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),value));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), value));
		mNumerology.setPicture(mNumerology.getTable() + "_" + value);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(19);
		mNumerology.setTable("horoscope_nart");
		mNumerology.setTitle("Нартски\u0438\u0306 гороскоп");
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),zodiacValue));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), zodiacValue));
		mNumerology.setPicture(mNumerology.getTable());
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(20);
		mNumerology.setTable("horoscope_greek");
		mNumerology.setTitle("Гречески\u0438\u0306 гороскоп");
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),zodiacValue));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), zodiacValue));
		mNumerology.setPicture(mNumerology.getTable() + "_" + zodiacValue);
		fetchedNumerologyList.add(mNumerology);

		mNumerology = new Numerology();
		mNumerology.setId(21);
		mNumerology.setTable("horoscope_indean");
		mNumerology.setTitle("Инде\u0438\u0306ски\u0438\u0306 гороскоп");
		mNumerology.setDetails(numerologyDbHelper.getValueById(mNumerology.getTable(),zodiacValue));
		mNumerology.setDescription(numerologyDbHelper.getDescriptionById(mNumerology.getTable(), zodiacValue));
		mNumerology.setPicture(mNumerology.getTable() + "_" + zodiacValue);
		fetchedNumerologyList.add(mNumerology);

        // Closed only after the last lookup; any lookup added after this line would run on a
        // closed helper.
        numerologyDbHelper.close();

        return fetchedNumerologyList;
    }

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		// Any completed purchase stores the flag and hides the banner at once; productId is not
		// checked.
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("Adds",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("Remove", true);
		editor.apply();
		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		// Sets the flag only when PRODUCT_ID is among the owned products and never clears it. The
		// banner is not hidden here, so the change shows on the next onCreateView.
		for(String listedProduct : bp.listOwnedProducts()) {
			if(listedProduct.equals(PRODUCT_ID)) {
				SharedPreferences.Editor editor = getActivity().getSharedPreferences("Adds",
						Context.MODE_PRIVATE).edit();
				editor.putBoolean("Remove", true);
				editor.apply();
			}
		}
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {

	}

	/**
	 * Rewrites the stored flag from the current purchase state on every initialisation, so it can
	 * turn back to false. Banner visibility follows only on the next view creation.
	 */
	@Override
	public void onBillingInitialized() {
		readyToPurchase = true;
		if(bp.isPurchased(PRODUCT_ID)) {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("Adds",
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("Remove", true);
			editor.apply();
		} else {
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("Adds",
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("Remove", false);
			editor.apply();
		}
	}
}
