/*
 * Lists the videos of one category in the shared SoapListFragment layout, with a visible title
 * above the list. It sends GetVideoPlaylist with UserId and then VideoTileCategory, both taken
 * from the fragment's arguments. When there are no arguments, the title and the category are empty
 * strings. Each reply row becomes a PlaylistItem of ID, Title, Thumbnail and URL, and the list
 * goes to a VideosAdapter that also gets this fragment.
 */
package com.seltaro.fitness.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.activities.adapter.VideosAdapter;
import com.seltaro.fitness.model.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The videos of one tile's category, from GetVideoPlaylist. The arguments carry the tile's title
 * and, for Video4 to Video10, its VideoTileCategory.
 */
public class VideosFragmentNew extends SoapListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call inflates the layout and has already sent the request; the title is then
        // set on that same view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        title.setText(getArguments() != null ? getArguments().getString("title", "") : "");
        title.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    String methodName() {
        return "GetVideoPlaylist";
    }

    @Override
    void addParameters(SoapObject request) {
        // Added after UserId by the base class; an empty string goes out when no category was
        // given.
        request.addProperty("VideoTileCategory", getArguments() != null ? getArguments().getString("VideoTileCategory", "") : "");
    }

    @Override
    void showRows(List<SoapObject> rows) {
        List<PlaylistItem> list = new ArrayList<PlaylistItem>();
        for (SoapObject row : rows) {
            list.add(new PlaylistItem(row.getPropertyAsString("ID"), row.getPropertyAsString("Title"),
                    row.getPropertyAsString("Thumbnail"), row.getPropertyAsString("URL")));
        }
        // A new adapter is set for each reply.
        rv1.setAdapter(new VideosAdapter(mContext, this, list));
    }
}
