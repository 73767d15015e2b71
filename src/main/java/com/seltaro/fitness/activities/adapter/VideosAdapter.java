/*
 * Lists playlist videos as cards and, on a tap, reports the viewing to a SOAP service before
 * opening the player. A click stores the tapped item's URL and ID and today's date in adapter
 * fields. doLogin then builds an AddVideoActivity request from those fields and stored
 * preferences, and hands it to SoapData with request code 19735. The reply comes back through
 * onSoapResponse, which keeps it in soapResponse and messages the handler; the handler reads the
 * reply and starts VideoPlayer with the stored URL. Errors go through onSoapError to a toast or a
 * dialog on the main thread.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.fitness.activities.VideoPlayer;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.PlaylistItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> implements SoapListener{
    private List<PlaylistItem> mList ;
    private Fragment mFrag;
    private Context mContext;

    public VideosAdapter(Context context,Fragment frag, List<PlaylistItem> List) {
        mContext=context;
        this.mFrag=frag;
        this.mList = List;
    }
    /**
     * Set on each click and read by doLogin for the request, so it holds the ID of the most
     * recently tapped item.
     */
    String VideoID_ = "";
    @Override
    public VideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_playlist_item, parent, false);

        return new VideosAdapter.ViewHolder(itemView);
    }


    /**
     * Set on each click alongside VideoID_. The handler passes it to the player only when a reply
     * arrives, so the player gets the URL of the latest tap at that moment.
     */
    String VideoURL_="";


    @Override
    public void onBindViewHolder(VideosAdapter.ViewHolder holder, int position) {
        // The description line shows the item's ID, not a text description.
        holder.video_title.setText(mList.get(position).getTitile());
        holder.video_desc.setText(mList.get(position).getID());

    // Items without a thumbnail skip Picasso. For the others, no_image shows while loading and
    // again if loading fails; the fragment's activity serves as the Picasso context.
    if(mList.get(position).getThumbnail()!=null){
        Picasso.with(mFrag.getActivity())
                .load(mList.get(position).getThumbnail())
                .error(R.drawable.no_image)
                .placeholder(R.drawable.no_image)
                .into(holder.video_thumbnail);
    }
    }


    @Override

    public int getItemCount() {
        return mList.size();
    }
/**
 * Written by onSoapResponse and read by the handler's 19735 case; it carries the reply, since the
 * message itself carries only the request code.
 */
SoapObject soapResponse;


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView video_title;
        public TextView video_desc;
        public ImageView video_thumbnail;


        public ViewHolder(View itemView) {
            super(itemView);


            video_title = itemView.findViewById(R.id.video_title);
            video_desc = itemView.findViewById(R.id.video_desc);
            video_thumbnail = itemView.findViewById(R.id.video_thumbnail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Month and day are two digits and the year four, separated by slashes; this
                    // string is sent as entDate.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM/dd/yyyy");
                    Date date = Calendar.getInstance().getTime();               // Find todays date
                  current_date = dateFormat.format(date);
                    // The position is read at click time from the latest layout, so the item is
                    // the card shown there, also after add() and before the next layout.
                    VideoURL_= mList.get(getLayoutPosition()).getURL();
                    VideoID_=  mList.get(getLayoutPosition()).getID();
                // Only sends the report; the player opens later, once a reply arrives and parses.
                doLogin();


                }
            });
        }


    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too. It
     * then redraws every row.
     */
    public void add(List<PlaylistItem> releases) {
        mList.addAll(releases);
        notifyDataSetChanged();
    }

    String current_date="";
    private void doLogin() {
        String urls = UtilsNew.getPreferenceString(mContext, "url","")+ Constants.BASE_URL;
        String UserId = UtilsNew.getPreferenceString(mContext,"UserId","");
        String PlatformID = UtilsNew.getPreferenceString(mContext,"PlatformID","3");
        final String SOAP_ACTION = "http://service.example/AddVideoActivity";
        final String METHOD_NAME = "AddVideoActivity";
        final String NAMESPACE = "http://service.example/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("PlatformID",PlatformID);
        request.addProperty("VideoID",VideoID_);
        request.addProperty("UserId",UserId);
        request.addProperty("entDate", current_date);
        SoapData soapData = new SoapData(SOAP_ACTION, METHOD_NAME,
                NAMESPACE, urls,  request, this, 19735);
        soapData.start();
        System.out.println("SOAP: " + request);
        System.out.println("SOAPADDVIDO: " + request);

    }
    @Override
    public void onSoapResponse(SoapObject soapObject, int requestCode) {
        Log.e("SoapResponse","SoapResponse" + soapObject);
        soapResponse = soapObject;
        // The request code becomes msg.what, so only a reply to 19735 leads to the player.
        handler.sendEmptyMessage(requestCode);
        System.out.println("SOAPADDVIDO: " + soapObject);

    }
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 19735:

                    try {
                        // Walks diffgram, then DocumentElement, then
                        // dtAddVideoActivitytransaction. The levels are only logged; getting
                        // through all three is what lets the player start.
                        SoapObject mResult = (SoapObject) soapResponse
                                .getProperty("diffgram");
                        Log.e("message",""+mResult.toString());
                        SoapObject mNewResult = (SoapObject) mResult
                                .getProperty("DocumentElement");
                        Log.e("message",""+mNewResult.toString());
                        SoapObject mTransaction = (SoapObject) mNewResult
                                .getProperty("dtAddVideoActivitytransaction");
                        Log.e("message","" + mTransaction.toString());
                        Intent intent = new Intent(mContext, VideoPlayer.class);
                        intent.putExtra("videoURL",VideoURL_);
                        mContext.startActivity(intent);
                        System.out.println("PRINTTT: " + VideoID_ + "::" + VideoURL_);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onSoapError(final String message) {
        Log.e("SoapError", "SoapError" + message);
        // Posted to the main looper so that the toast or dialog is created on the UI thread,
        // whichever thread reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact text "No data found" gets a toast. Every other message, including
                // an empty one, opens an alert dialog.
                if (message.equals("No data found")) {
                    Utils.show_Toast(mContext, ""+message);
                } else {
                    Utils.getAlertDialog(
                            mContext, ""+message, new Handler()).show();
                }
            }
        });
    }
    /**
     * Queues the runnable without waiting, so it runs later even when called from the main thread.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
