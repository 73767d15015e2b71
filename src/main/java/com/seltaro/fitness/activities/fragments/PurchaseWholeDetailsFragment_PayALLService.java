/*
 * Requests the balance-payment summary for the saved user and shows it as a list of purchased
 * items, totals, purchaser details and pay details. doLogin sends a SOAP request keyed 19734 that
 * carries discountCode and the saved UserId. onSoapResponse stores the reply in soapResponse and
 * posts the key to handler, which parses the reply into the string fields, mList and the views.
 * The discount link switches between entering a code and clearing it, and each switch re-sends the
 * same request. The proceed button hands the parsed fields to CardDetailsFragment through
 * switchFragment.
 */
package com.seltaro.fitness.activities.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.fitness.activities.adapter.PayAllAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.PayAllItems;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

public class PurchaseWholeDetailsFragment_PayALLService extends Fragment implements SoapListener {

    /**
     * Set only by handler while it parses a response and read by switchFragment; if proceed is
     * pressed before the first response is parsed, these are still null and go into the bundle as
     * null.
     */
    String firstNameLabel, lastNameLabel, cityLabel, stateLabel, purchaserImage, firstName, lastName, zipCode, cardType, cardNumber, cardExpDate, couponcode, subTotAmt, taxAmt, totAmt, discountAmt;
    Button next;
    private TextView name, state, city;
    private View mView;
    private Context mContext;
    /**
     * Shared with the adapter and refilled in place: handler clears it before reading rows, so a
     * repeated request replaces the items rather than appending to them.
     */
    private List<PayAllItems> mList = new ArrayList<PayAllItems>();
    /**
     * Written by onSoapResponse just before it posts the key, and read by handler, so handler
     * always parses the most recently stored reply.
     */
    SoapObject soapResponse;
    private PayAllAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rv1;
    private ImageView iv;
    private TextView Id, Description, Quantity, Cost, DiscountAmount, SubTotalAmount;
    private TextView subtotal, tax, total, discount;
    /**
     * Replaced by a new progress dialog on each doLogin call and dismissed by handler once the
     * item rows are parsed.
     */
    private ProgressDialog dialog;
    /**
     * Sent as the discountCode property of every request; the entry dialog sets it from its text
     * field on submit and the removal dialog clears it.
     */
    String discountCode = "";
    EditText edt_comment;
    TextView add_discount_ll;
    /**
     * Holds "add" or "remove" and decides which dialog the discount link opens; the dialog buttons
     * flip it and relabel the link to match.
     */
    String discountMode = "add";
    private SmoothProgressBar mPocketBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate because the dialogs, preference reads and Picasso all need a Context
        // later on.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.purchse_whole_details_pay_all_service, container, false);
        // Runs after inflation because every lookup in initViews goes through mView.
        initViews();
        return mView;
    }

    private void initViews() {
        add_discount_ll = mView.findViewById(R.id.add_discount_ll);
        name = mView.findViewById(R.id.name_of_user);
        state = mView.findViewById(R.id.state);
        city = mView.findViewById(R.id.city);
        iv = mView.findViewById(R.id.iv);
        Id = mView.findViewById(R.id.Id);
        Description = mView.findViewById(R.id.Description);
        Quantity = mView.findViewById(R.id.Quantity);
        Cost = mView.findViewById(R.id.Cost);
        DiscountAmount = mView.findViewById(R.id.DiscountAmount);
        SubTotalAmount = mView.findViewById(R.id.SubTotalAmount);
        subtotal = mView.findViewById(R.id.subtotal);
        tax = mView.findViewById(R.id.tax_total);
        total = mView.findViewById(R.id.total_amt);
        discount = mView.findViewById(R.id.discount);
        next = mView.findViewById(R.id.proceed);

        // Both branches inflate the same pay_all_custom_discount layout; the entry branch shows
        // its text field, and the removal branch hides it and relabels the submit button.
        add_discount_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discountMode.equals("add")) {
                    final AlertDialog discountDialog = new AlertDialog.Builder(mContext).create();
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.pay_all_custom_discount, null);
                    edt_comment = dialogView.findViewById(R.id.edt_comment);
                    TextView textView = dialogView.findViewById(R.id.textView);
                    Button btnSubmit = dialogView.findViewById(R.id.buttonSubmit);
                    Button btnCancel = dialogView.findViewById(R.id.buttonCancel);
                    textView.setVisibility(View.VISIBLE);
                    edt_comment.setVisibility(View.VISIBLE);
                    discountCode = edt_comment.getText().toString();

                    // The request goes out before the mode flips, and the link reads REMOVE
                    // DISCOUNT at once, without waiting for the server's reply.
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            discountCode = edt_comment.getText().toString();
                            doLogin();
                            discountMode = "remove";
                            discountDialog.dismiss();
                            add_discount_ll.setText("REMOVE DISCOUNT");
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            discountDialog.dismiss();
                        }
                    });
                    discountDialog.setView(dialogView);
                    discountDialog.show();
                } else {
                    final AlertDialog discountDialog = new AlertDialog.Builder(mContext).create();
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.pay_all_custom_discount, null);
                    TextView textView = dialogView.findViewById(R.id.textView);
                    edt_comment = dialogView.findViewById(R.id.edt_comment);
                    Button btnDelete = dialogView.findViewById(R.id.buttonSubmit);
                    Button btnCancel = dialogView.findViewById(R.id.buttonCancel);
                    // Hiding the label and the text field turns the shared layout into a
                    // confirm-only dialog for removing the code.
                    textView.setVisibility(View.GONE);
                    edt_comment.setVisibility(View.GONE);
                    btnDelete.setText("Remove Discount Coupon");

                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the code before doLogin means the re-sent request carries
                            // discountCode as an empty value.
                            discountCode = "";
                            doLogin();
                            discountMode = "add";
                            discountDialog.dismiss();
                            add_discount_ll.setText("ADD DISCOUNT");
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            discountDialog.dismiss();
                        }
                    });
                    discountDialog.setView(dialogView);
                    discountDialog.show();
                }
            }
        });

        // The list is laid out vertically. Nested scrolling is off, so the RecyclerView does not
        // take part in nested scroll handling.
        mLayoutManager = new LinearLayoutManager(mContext);
        rv1 = mView.findViewById(R.id.recyclerView1);
        rv1.setHasFixedSize(true);
        rv1.setNestedScrollingEnabled(false);
        rv1.setLayoutManager(mLayoutManager);
        rv1.setItemAnimator(new DefaultItemAnimator());
        // The first request is sent only after every view is bound, because handler writes into
        // those views when the reply arrives.
        doLogin();


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the values parsed from the last response on to a new CardDetailsFragment.
                switchFragment(new CardDetailsFragment());
            }
        });

    }

    @Override
    public void onSoapResponse(SoapObject response, int key) {
        Log.e("SoapResponse", "SoapResponse" + soapResponse);
        // Stored before the message is posted, so that handler finds this reply in soapResponse
        // when it runs.
        soapResponse = response;
        // The key is the one given to SoapData; handler only acts on 19734, the key used by
        // doLogin.
        handler.sendEmptyMessage(key);
        System.out.println("soapParams:" + soapResponse);
    }

    @Override
    public void onSoapError(final String string) {
        Log.e("SoapError", "SoapError" + string);
        // Goes through the local wrapper, so the message is dropped if the fragment is no longer
        // attached to an activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exact text "No data found" is shown as a short toast; any other error text
                // opens an alert dialog.
                if (string.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + string);
                } else {
                    Utils.getAlertDialog(mContext, "" + string, new Handler()).show();
                }


            }
        });
        System.out.println("soapParams:" + string);
    }

    /**
     * Created when the field is initialised, so it is bound to the looper of the thread that
     * builds the fragment, and msg.what carries the request key.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19734) {
                // The reply is expected as diffgram, then DataContainer, whose child rows are the
                // items, a totals row and the named purchaser and pay-detail rows.
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                Log.e("message", "" + diffgram.toString());
                SoapObject dataContainer = (SoapObject) diffgram.getProperty("DataContainer");
                Log.e("message", "" + dataContainer.toString());
                System.out.println("soapResponse" + soapResponse);
                SoapObject child = null;
                // Each pass clears mList and re-reads the same rows, so the state after the loop
                // matches a single pass. If DataContainer has no properties the body never runs:
                // the progress dialog stays up and the adapter is built from the old mList.
                for (int i = 0; i < dataContainer.getPropertyCount(); i++) {
                    child = (SoapObject) dataContainer.getProperty("tblPurchanseDetail");
                    mList.clear();

                    // Rows are read by index from DataContainer: the items, then the totals row,
                    // then the purchaser and pay details, so the loop stops before the last two.
                    for (int j = 0; j < dataContainer.getPropertyCount() - 2; j++) {

                        child = (SoapObject) dataContainer.getProperty(j);
                        Log.e("tblItemsTotalAmount " + j, child.toString());

                        // The row at count-3 is the totals row and every earlier row an item. For
                        // example, with a count of 6, j runs 0..3: rows 0, 1 and 2 are items and
                        // row 3 holds the totals.
                        if (j == (dataContainer.getPropertyCount() - 3)) {
                            // The totals go to the fields, which CardDetailsFragment receives, and
                            // to the four TextViews; the applied code goes along with them.
                            couponcode = discountCode;
                            subTotAmt = child.getPropertyAsString("subTotAmt");
                            // ksoap2 renders an empty element as the text "anyType{}". Stripping
                            // it here and on every read below turns empty fields into empty
                            // strings instead of showing that marker.
                            subTotAmt = subTotAmt.replace("anyType{}", "");
                            taxAmt = child.getPropertyAsString("taxAmt");
                            taxAmt = taxAmt.replace("anyType{}", "");
                            totAmt = child.getPropertyAsString("totAmt");
                            totAmt = totAmt.replace("anyType{}", "");
                            discountAmt = child.getPropertyAsString("discountAmt");
                            discountAmt = discountAmt.replace("anyType{}", "");
                            subtotal.setText(subTotAmt);
                            tax.setText(taxAmt);
                            total.setText(totAmt);
                            discount.setText(discountAmt);
                        } else {
                            // Each item row becomes one PayAllItems holding Item, ImageURL,
                            // PackageId, Description, Quantity, Cost, DiscountTotal and
                            // AmountDueToday, in that order.
                            String Item = child.getPropertyAsString("Item");
                            Item = Item.replace("anyType{}", "");
                            String ImageURL = child.getPropertyAsString("ImageURL");
                            ImageURL = ImageURL.replace("anyType{}", "");
                            String PackageId = child.getPropertyAsString("PackageId");
                            PackageId = PackageId.replace("anyType{}", "");
                            String Descriptions = child.getPropertyAsString("Description");
                            Descriptions = Descriptions.replace("anyType{}", "");
                            String Quantitys = child.getPropertyAsString("Quantity");
                            Quantitys = Quantitys.replace("anyType{}", "");
                            String Costs = child.getPropertyAsString("Cost");
                            Costs = Costs.replace("anyType{}", "");
                            String DiscountTotal = child.getPropertyAsString("DiscountTotal");
                            DiscountTotal = DiscountTotal.replace("anyType{}", "");
                            String AmountDueToday = child.getPropertyAsString("AmountDueToday");
                            AmountDueToday = AmountDueToday.replace("anyType{}", "");
                            mList.add(new PayAllItems(Item, ImageURL, PackageId, Descriptions, Quantitys, Costs, DiscountTotal, AmountDueToday));
                        }


                    }

                    // Dismissed only after the item and totals rows are read, so the progress
                    // dialog stays up during parsing.
                    dialog.dismiss();

                    // The purchaser and pay-detail rows are looked up by name, not by index. Of
                    // the address labels, only city, state and zip code reach the screen.
                    child = (SoapObject) dataContainer.getProperty("tblPurchaserDetail");
                    firstNameLabel = child.getPropertyAsString("firstNameLabel");
                    firstNameLabel = firstNameLabel.replace("anyType{}", "");
                    lastNameLabel = child.getPropertyAsString("lastNameLabel");
                    lastNameLabel = lastNameLabel.replace("anyType{}", "");
                    String addressLabel = child.getPropertyAsString("addressLabel");
                    addressLabel = addressLabel.replace("anyType{}", "");
                    String address2Label = child.getPropertyAsString("address2Label");
                    address2Label = address2Label.replace("anyType{}", "");
                    cityLabel = child.getPropertyAsString("cityLabel");
                    cityLabel = cityLabel.replace("anyType{}", "");
                    stateLabel = child.getPropertyAsString("stateLabel");
                    stateLabel = stateLabel.replace("anyType{}", "");
                    String zipCodelabel = child.getPropertyAsString("zipCodeLabel");
                    zipCodelabel = zipCodelabel.replace("anyType{}", "");
                    purchaserImage = child.getPropertyAsString("purchaserImage");
                    purchaserImage = purchaserImage.replace("anyType{}", "");
                    // The pay-detail values go only to the fields, for CardDetailsFragment, and
                    // are not shown on this screen.
                    child = (SoapObject) dataContainer.getProperty("tblPayDetail");
                    firstName = child.getPropertyAsString("firstName");
                    firstName = firstName.replace("anyType{}", "");
                    lastName = child.getPropertyAsString("lastName");
                    lastName = lastName.replace("anyType{}", "");
                    zipCode = child.getPropertyAsString("zipCode");
                    zipCode = zipCode.replace("anyType{}", "");
                    cardType = child.getPropertyAsString("cardType");
                    cardType = cardType.replace("anyType{}", "");
                    cardNumber = child.getPropertyAsString("cardNumber");
                    cardNumber = cardNumber.replace("anyType{}", "");
                    cardExpDate = child.getPropertyAsString("cardExpDate");
                    cardExpDate = cardExpDate.replace("anyType{}", "");

                    // Loads the image from Constants.COMMON_URL followed by the returned path, and
                    // falls back to the avtar drawable if the load fails.
                    if (purchaserImage != null) {
                        Picasso.with(mContext).load(Constants.COMMON_URL + purchaserImage).error(R.drawable.avtar).into(iv);
                    }

                    // Shows last name first, for example "Smith - Ann". The view named state
                    // receives the city label, and the view named city receives state and zip, as
                    // in "TX, 78701".
                    name.setText(lastNameLabel + " - " + firstNameLabel);
                    state.setText(cityLabel);
                    city.setText(stateLabel + ", " + zipCodelabel);

                }
                // A new adapter is built on each response around the same mList instance, then
                // attached, which replaces any adapter set by an earlier response.
                mAdapter = new PayAllAdapter(mContext, PurchaseWholeDetailsFragment_PayALLService.this, mList);
                mAdapter.notifyDataSetChanged();
                rv1.setAdapter(mAdapter);
                rv1.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shows a non-cancelable progress dialog, then starts a GetBalancePaymentAllByID request. The
     * endpoint is the saved "url" preference followed by Constants.BASE_URL, and key 19734 routes
     * the reply back through onSoapResponse to handler.
     */
    private void doLogin() {
        // A fresh dialog is created on every call, and the field is overwritten, so handler
        // dismisses the one shown most recently.
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        String url = UtilsNew.getPreferenceString(mContext, "url", "");
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "GetBalancePaymentAllByID");
        String userId = UtilsNew.getPreferenceString(mContext, "UserId", "");
        request.addProperty("discountCode", discountCode);
        request.addProperty("UserId", userId);
        SoapData sd = new SoapData("http://www.fitness-soap.example/GetBalancePaymentAllByID", "GetBalancePaymentAllByID", "http://www.fitness-soap.example/", url + Constants.BASE_URL, request, PurchaseWholeDetailsFragment_PayALLService.this, 19734);
        sd.start();
        System.out.println("soapParams:" + request);
    }

    /**
     * Copies the parsed fields into the target's arguments. The image path is put under both
     * ImageURLs and purchaserImage, and the subtotal under both SubTotalAmounts and subTotAmt.
     */
    public void switchFragment(Fragment fragment) {
        Bundle bundle = new Bundle();

        bundle.putString("coupon", couponcode);
        bundle.putString("ImageURLs", purchaserImage);
        bundle.putString("firstNameLabel", firstNameLabel);
        bundle.putString("lastNameLabel", lastNameLabel);
        bundle.putString("cityLabel", cityLabel);
        bundle.putString("stateLabel", stateLabel);
        bundle.putString("purchaserImage", purchaserImage);
        bundle.putString("SubTotalAmounts", subTotAmt);
        bundle.putString("subTotAmt", subTotAmt);
        bundle.putString("taxAmt", taxAmt);
        bundle.putString("totAmt", totAmt);
        bundle.putString("discountAmt", discountAmt);
        bundle.putString("firstName", firstName);
        bundle.putString("lastName", lastName);
        bundle.putString("zipCode", zipCode);
        bundle.putString("cardExpDate", cardExpDate);
        bundle.putString("cardNumber", cardNumber);
        bundle.putString("cardType", cardType);

        fragment.setArguments(bundle);
        // The class name serves as both the fragment tag and the back-stack entry name, so one
        // name finds an earlier instance either way.
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Flag 0 pops back to an existing entry with this name while keeping that entry; it
        // returns false when no such entry exists.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        boolean fragmentExists;
        if (fragmentManager.findFragmentByTag(backStateName) != null) {
            fragmentExists = fragmentManager.findFragmentByTag(backStateName).isAdded();
        } else fragmentExists = false;
        // A new fragment is added only when nothing was popped and no instance with this tag is
        // added. When an earlier instance is reused, the bundle built above is discarded, so that
        // instance keeps its old arguments.
        if (!fragmentPopped && !fragmentExists) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Uses add rather than replace, so this fragment stays underneath in frame_container
            // and comes back when the back stack pops.
            ft.add(R.id.frame_container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(backStateName);
            ft.commit();
        }

    }

    /**
     * getActivity returns null once the fragment is detached; the runnable is then dropped instead
     * of being run.
     */
    private void runOnUiThread(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
