/*
 * Loads the user's profile, then the state list, then the cities of the chosen state, and saves
 * edits with an update request. All replies arrive in the one showResult, so the step field
 * records which request is in flight and decides how the reply is read. start requests the
 * profile. Its reply fills the fields and stored ids and requests states. Selecting a state fires
 * the listener that requests cities. Submit checks the fields and sends the update.
 */
package com.mobile.rechargeforum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** My Profile: the user's details from GetUserInfo, the state and city lists, saved through UpdateUserInfo. */
public class MyProfile extends CreditReportsActivity {
	/**
	 * FIELD_IDS, FIELDS and PARAMS are parallel arrays: entry i is a view, its key in the profile
	 * JSON and its placeholder in the update URL.
	 */
	private static final int[] FIELD_IDS = {R.id.edtname, R.id.edtfirstname, R.id.edtlastname, R.id.edtemail, R.id.edtaddress,
			R.id.edtpincode, R.id.edtcompany, R.id.edtaadhaar, R.id.edtpan, R.id.edtgst};
	private static final String[] FIELDS = {"UserName", "FirstName", "LastName", "Email", "Address", "PinNumber", "CompanyName",
			"AddharNo", "PanNo", "GSTNo"};
	private static final String[] PARAMS = {"<usrnm>", "<usrfirstnm>", "<usrlastnm>", "<email>", "<usraddress>", "<usrpin>",
			"<usrcompany>", "<usraadhaar>", "<usrpan>", "<usrgst>"};
	/**
	 * The first five fields, user name through address, must be non-empty before saving; the rest
	 * may be empty.
	 */
	private static final int REQUIRED = 5;
	/**
	 * Ids parallel to the spinner entries, so a spinner position indexes straight into them.
	 */
	private final List<String> stateIds = new ArrayList<String>(), cityIds = new ArrayList<String>();
	private Spinner spinstate, spincity;
	/**
	 * step names the request in flight. stateId and cityId hold the chosen ids, taken first from
	 * the profile and then from the spinners.
	 */
	private String step = "", stateId = "", cityId = "";

	@Override
	protected String reportName() {
		return "My Profile";
	}

	@Override
	protected int layout() {
		return R.layout.activity_myprofile;
	}

	/**
	 * Fills in the user's mobile and URL-encoded PIN.
	 */
	private String url(String template) {
		return template.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
	}

	/**
	 * Sets step before sending, so showResult knows how to read the reply.
	 */
	private void request(String nextStep, String url) {
		step = nextStep;
		doRequest(url);
	}

	@Override
	protected void start() {
		spinstate = findViewById(R.id.spinstate);
		spincity = findViewById(R.id.spincity);
		spinstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each state choice loads that state's cities, replacing the city list.
				stateId = stateIds.get(pos);
				request("cities", url(Apputils.GETCITY_URL_PARAMETERS).replaceAll("<stid>", stateId));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spincity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				cityId = cityIds.get(pos);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fnlurl = url(Apputils.UPDATEMYPROFILE_URL_PARAMETERS).replaceAll("<usrmob>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<stid>", stateId).replaceAll("<ctid>", cityId);
				for (int i = 0; i < FIELD_IDS.length; i++) {
					EditText field = findViewById(FIELD_IDS[i]);
					String value = field.getText().toString().trim();
					// Stops at the first empty required field, shows the error on it and sends
					// nothing.
					if (i < REQUIRED && value.length() == 0) {
						field.setError("Required.");
						return;
					}
					fnlurl = fnlurl.replaceAll(PARAMS[i], URLEncoder.encode(value));
				}
				// Checked after the fields, so a missing city blocks the save only once the
				// required fields are filled.
				if (cityId.length() == 0) {
					getInfoDialog22("Select State and City.");
					return;
				}
				request("save", fnlurl);
			}
		});
		request("profile", url(Apputils.GETMYPROFILE_URL_PARAMETERS));
	}

	@Override
	protected void showResult(String res) {
		JSONArray data = PortalFragment.rows(res);
		// An empty profile reply, or one whose Status isn't True, falls through to the Message
		// branch.
		if (step.equals("profile") && data.length() > 0) {
			JSONObject profile = data.optJSONObject(0);
			for (int i = 0; i < FIELD_IDS.length; i++) {
				((TextView) findViewById(FIELD_IDS[i])).setText(profile.optString(FIELDS[i]));
			}
			((TextView) findViewById(R.id.edtmobile)).setText(profile.optString("PhoneNo"));
			stateId = profile.optString("StateId");
			cityId = profile.optString("CityId");
			// States are requested only after the stored ids are known, so the spinner can
			// preselect the saved state.
			request("states", url(Apputils.GETSTATE_URL_PARAMETERS));
		} else if (step.equals("states") || step.equals("cities")) {
			boolean states = step.equals("states");
			List<String> ids = states ? stateIds : cityIds, names = new ArrayList<String>();
			String selected = states ? stateId : cityId;
			// ids is cleared in place while names is new each time, keeping ids aligned with the
			// new adapter's entries.
			ids.clear();
			for (int i = 0; i < data.length(); i++) {
				ids.add(data.optJSONObject(i).optString(states ? "StateId" : "CityId"));
				names.add(data.optJSONObject(i).optString(states ? "StateName" : "CityName"));
			}
			Spinner spinner = states ? spinstate : spincity;
			spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinnertitle, names));
			// Preselects the stored id when it is in the list; otherwise the spinner keeps its
			// default first entry.
			if (ids.contains(selected)) {
				spinner.setSelection(ids.indexOf(selected));
			}
		} else {
			try {
				// Save replies and any other replies show the portal's Message, or a fallback text
				// when the body is not JSON with that key.
				getInfoDialog22(new JSONObject(res).getString("Message"));
			} catch (Exception e) {
				getInfoDialog22(reportName() + " not available.");
			}
		}
	}
}
