package com.seltaro.fitness.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.activities.adapter.VideosAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The videos of one tile's category, from GetVideoPlaylist. The arguments carry the tile's title
 * and, for Video4 to Video10, its VideoTileCategory.
 */
public class VideosFragmentNew extends Fragment implements SoapListener {
    private Context mContext;
    private RecyclerView rv1;
    SoapObject soapResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title", ""));
        rv1 = (RecyclerView) view.findViewById(R.id.recyclerView);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        doLogin(args.getString("VideoTileCategory", ""));
        return view;
    }

    private void doLogin(String category) {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "GetVideoPlaylist");
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        request.addProperty("VideoTileCategory", category);
        new SoapData("http://www.fitness-soap.example/GetVideoPlaylist", "GetVideoPlaylist", "http://www.fitness-soap.example/", url, request, this, 19736).start();
    }

    @Override
    public void onSoapResponse(SoapObject response, int id) {
        soapResponse = response;
        handler.sendEmptyMessage(id);
    }

    @Override
    public void onSoapError(final String e) {
        Log.e("SoapError", "SoapError" + e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + e);
                } else {
                    Utils.getAlertDialog(mContext, "" + e, new Handler()).show();
                }
            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19736) {
                List<PlaylistItem> list = new ArrayList<PlaylistItem>();
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                // An empty diffgram means an empty playlist.
                if (diffgram.getPropertyCount() > 0) {
                    SoapObject rows = (SoapObject) diffgram.getProperty("DocumentElement");
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        list.add(new PlaylistItem(row.getPropertyAsString("ID"), row.getPropertyAsString("Title"),
                                row.getPropertyAsString("Thumbnail"), row.getPropertyAsString("URL")));
                    }
                }
                rv1.setAdapter(new VideosAdapter(mContext, VideosFragmentNew.this, list));
            }
        }
    };
}
