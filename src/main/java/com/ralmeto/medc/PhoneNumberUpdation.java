/*
 * Lets a user look up an account by its number, then send one or two new phone numbers and a
 * request type for that account. Typing in the account field reveals a check button, which posts
 * the number through FetchServiceRequestDetails. GetResultWorkOrder then fills the details panel
 * and stores acct_id. Save is refused while acct_id is -1; otherwise putMobile builds the body and
 * FetchEditPhoneNumber sends it, and getEditResponse returns to MainActivity on status 200. The
 * spinner label in type, the acct_id state and one static progress dialog are shared across these
 * steps, and the dialog is shown before each request and dismissed when its callback arrives.
 */
package com.ralmeto.medc;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.Interface.iGetStartStatus;
import com.ralmeto.medc.Model.ServiceRequestModel;
import com.ralmeto.medc.Model.ServiceRequestSpinnerModel;
import com.ralmeto.medc.Service.FetchEditPhoneNumber;
import com.ralmeto.medc.Service.FetchServiceRequestDetails;
import com.ralmeto.medc.Utils.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PhoneNumberUpdation extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, iGetServiceReqResponse, iGetStartStatus {

    LinearLayout Linear_account_datail;
    Button btn_check_account_number, btn_phone_update_save;
    TextView txt_name, txt_phone, txt_area, txt_address;
    EditText etx_account_number;
    EditText etx_New_phone_number;
    private Context mContext;
    /**
     * Static, so only one dialog reference exists: mShowProgressDialog replaces it and
     * dismissProgressDialog closes whichever dialog it points to.
     */
    public static ProgressDialog mProgressDialog;
    /**
     * Holds the latest text of the account field, copied by the text watcher; the check button
     * sends this value.
     */
    String acct_typing = "";
    ImageView img_move_back;
    private Boolean iswordIdChecked = false;
    Spinner spinner_mainrequesttype;
    /**
     * Label of the selected spinner entry, sent as the "type" field; it stays empty until
     * onItemSelected runs.
     */
    String type = "";
    /**
     * -1 means no account has been confirmed since the last edit. A 200 lookup sets it, while
     * edits and failed lookups reset it, and save is blocked while it is -1.
     */
    private int acct_id = -1;
    EditText etx_New_phone_number_two;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_updation);
        setOnLoadData();
    }


    private void setOnLoadData() {
        try {

            this.mContext = this;
            this.etx_account_number = findViewById(R.id.etx_account_number);
            btn_check_account_number = findViewById(R.id.btn_check_account_number);
            txt_name = findViewById(R.id.txt_name);
            txt_phone = findViewById(R.id.txt_phone);
            txt_area = findViewById(R.id.txt_area);
            txt_address = findViewById(R.id.txt_address);
            Linear_account_datail = findViewById(R.id.Linear_account_datail);
            img_move_back = findViewById(R.id.img_move_back);
            spinner_mainrequesttype = findViewById(R.id.spinner_mainrequesttype);
            btn_phone_update_save = findViewById(R.id.btn_phone_update_save);
            etx_New_phone_number = findViewById(R.id.etx_New_phone_number);
            etx_New_phone_number_two = findViewById(R.id.etx_New_phone_number_two);

            // Both start hidden: the check button appears only once text is typed, and the details
            // panel only after a successful lookup.
            btn_check_account_number.setVisibility(View.GONE);
            Linear_account_datail.setVisibility(View.GONE);
            btn_check_account_number.setOnClickListener(this);
            img_move_back.setOnClickListener(this);
            btn_phone_update_save.setOnClickListener(this);


            // The check button is visible only while the account field holds text. Any edit drops
            // the confirmed acct_id, so the new number must be checked before save.
            this.etx_account_number.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    acct_typing = editable.toString();
                    acct_id = -1;
                    if (!acct_typing.isEmpty()) {
                        btn_check_account_number.setVisibility(View.VISIBLE);
                    } else {
                        btn_check_account_number.setVisibility(View.GONE);
                    }

                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });

            // The spinner shows these four labels, and the chosen label itself, not its index, is
            // what goes into the request.
            final ArrayList<String> arrayList = new ArrayList<>();
            arrayList.clear();
            arrayList.add("Notice Delivery");
            arrayList.add("Disconnection");
            arrayList.add("Reconnection");
            arrayList.add("Inspection");

            ArrayAdapter<String> groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            spinner_mainrequesttype.setAdapter(groupAdapter);
            spinner_mainrequesttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // The adapter is backed by the same list, so position i maps directly to its
                    // label, for example position 1 gives "Disconnection".
                    type = arrayList.get(i);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            // A failure while binding views or listeners is only logged, and the screen stays up
            // with whatever was set before the exception.
            Log.i("Error", e.toString());
        }

    }


    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

    }


    @Override
    public void onBackPressed() {

        // Back does not pop the stack; like the back image, it starts MainActivity and finishes
        // this screen.
        MoveToBack();
    }


    @Override
    public void onClick(View view) {
        // Both network actions check connectivity first and show a toast instead of sending when
        // offline.
        switch (view.getId()) {
            case R.id.btn_check_account_number:

                if (isNetworkAvailable(mContext)) {
                    // acct_typing matches the field's current text because the watcher updates it
                    // on every edit.
                    getWorkOrderDetails(acct_typing);

                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_LONG).show();
                }

                break;


            case R.id.btn_phone_update_save:

                if (isNetworkAvailable(mContext)) {
                    getPhoneNumberUpdationAPI();

                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection.", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.img_move_back:

                MoveToBack();

                break;


        }
    }

    private void getPhoneNumberUpdationAPI() {


        String phoneNumber = this.etx_New_phone_number.getText().toString();
        String acctNumber = this.etx_account_number.getText().toString();

        String phone_number_two = this.etx_New_phone_number_two.getText().toString();

        // The first phone number is required; the second may be empty and is sent as it stands.
        if (!phoneNumber.isEmpty()) {
            // Comparing the string form with "-1" is the same as acct_id == -1, meaning no lookup
            // has succeeded since the account text last changed.
            if (String.valueOf(this.acct_id).equals("-1")) {
                Toast.makeText(getApplicationContext(), "Enter valid account number", Toast.LENGTH_LONG).show();
                return;
            }
            String acct_Id = String.valueOf(this.acct_id);
            String userToken = PreferenceUtils.getPreferenceStringValue(getApplicationContext(), "PREF_ACCESS");
            // The user token is masked so it does not end up in the log
            Log.i("result", putMobile(phoneNumber, acct_Id, this.type, "***", phone_number_two).toString());
            mShowProgressDialog("please wait");
            // The account_no field in this body carries the text typed in the account field. The
            // flag 0 is passed along and comes back as flagValue in getEditResponse.
            new FetchEditPhoneNumber(this).executeTask(this, putMobile(phoneNumber, acctNumber, this.type, userToken, phone_number_two).toString(), 0);
            return;
        }

        Toast.makeText(getApplicationContext(), "Enter phone number one", Toast.LENGTH_LONG).show();

    }


    /**
     * Builds a flat JSON object with five keys. If put throws, the stack trace is printed and the
     * partly filled object is still returned.
     */
    private JSONObject putMobile(String mobile_no, String account_no, String type, String user_token, String phone_number_two) {
        JSONObject jsnobject = new JSONObject();
        try {
            jsnobject.put("mobile_no", mobile_no);
            jsnobject.put("account_no", account_no);
            jsnobject.put("type", type);
            jsnobject.put("user_token", user_token);
            jsnobject.put("mobile_no_two", phone_number_two);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsnobject;
    }




    @Override
    public void GetResultWorkOrder(Response<ServiceRequestModel> serviceRequestModel) {
        // The dialog is dismissed before any branch, so it closes on every outcome, including a
        // null response.
        dismissProgressDialog();


        if (serviceRequestModel != null) {
            // On 200 the account info is read from the body and shown. The returned account id
            // replaces -1, which unlocks save.
            if (serviceRequestModel.code() == 200) {
                iswordIdChecked = true;
                String CC_NAME = serviceRequestModel.body().getData().getAccount_info().getConsumer_name();
                String CC_AREA = serviceRequestModel.body().getData().getAccount_info().getArea();
                String CC_PHONE = serviceRequestModel.body().getData().getAccount_info().getContact_no();
                String CC_ADDRESS = serviceRequestModel.body().getData().getAccount_info().getAddress();
                this.acct_id = serviceRequestModel.body().getData().getAccount_info().getAccount_id();

                Linear_account_datail.setVisibility(View.VISIBLE);

                // Each value is shown with a ": " prefix.
                txt_address.setText(": " + CC_ADDRESS);
                txt_area.setText(": " + CC_AREA);
                txt_phone.setText(": " + CC_PHONE);
                txt_name.setText(": " + CC_NAME);


                Log.i("acct_id", String.valueOf(this.acct_id));


            } else if (serviceRequestModel.code() == 404) {
                Linear_account_datail.setVisibility(View.GONE);
                this.acct_id = -1;
                Toast.makeText(mContext, "The account number does not exist", Toast.LENGTH_SHORT).show();
            } else if (serviceRequestModel.code() == 500) {
                Toast.makeText(this, "Please try again later . Server Error ", Toast.LENGTH_SHORT).show();
                this.acct_id = -1;
            }


        } else {
            // A null response is treated as a failed lookup.
            Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
            this.acct_id = -1;

        }

    }

    /**
     * Required by iGetServiceReqResponse but empty; this screen uses nothing from spinner data.
     */
    @Override
    public void GetResultSpinners(Response<ServiceRequestSpinnerModel> serviceRequestSpinnerModelResponse) {

    }

    /**
     * Left empty; submissions from this screen are handled in getEditResponse instead.
     */
    @Override
    public void GetSubmissionResponse(Response<ResponseBody> bodyResponse) {

    }


    public void dismissProgressDialog() {

        // Guards the case where no request has shown a dialog yet.
        if (mProgressDialog == null)
            return;

        mProgressDialog.dismiss();
    }



    /**
     * Returns false when there is no active network or the active one is not connected.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void mShowProgressDialog(String message) {
        // A new dialog is made on each call and overwrites the static reference. It cannot be
        // cancelled, so the user waits for a callback to dismiss it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * Wraps the account number as the single key "account_number" for the lookup request.
     */
    private JSONObject toJson(String account_num) {
        JSONObject jsnobject = new JSONObject();
        try {
            jsnobject.put("account_number", account_num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsnobject;
    }


    private void getWorkOrderDetails(String accnt_number_type) {

        // onClick has already checked the network. If it drops in between, nothing is sent and no
        // message is shown.
        if (isNetworkAvailable(mContext)) {
            mShowProgressDialog("Please wait..");
            new FetchServiceRequestDetails(this).executeTask(mContext, toJson(accnt_number_type).toString());
        }
    }


    /**
     * Starts MainActivity and finishes this screen, so this screen is not left on the back stack.
     */
    private void MoveToBack() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void getEditResponse(Response<ResponseBody> bodyResponse, int flagValue) {
        // On 200 a success toast is shown and the screen leaves. Any other code shows a retry
        // message and keeps the screen. A null response only closes the dialog.
        dismissProgressDialog();
        if (bodyResponse != null) {
            if (bodyResponse.code() == 200) {
                Toast.makeText(getApplicationContext(), "Phone number has been updated successfully", Toast.LENGTH_LONG).show();
                MoveToBack();

            } else {
                Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empty; this screen does not act on the generic response callback.
     */
    @Override
    public void getResponse(Response<ResponseBody> bodyResponse, int flagValue) {

    }

    /**
     * Empty; no selectable dialog is opened from this screen.
     */
    @Override
    public void getSelectableDialog(String type, String selectedValue) {

    }
}
