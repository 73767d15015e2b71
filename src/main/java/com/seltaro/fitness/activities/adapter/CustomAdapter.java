/*
 * Builds the home screen's grid of tiles from a list of HomeFragmentModel rows. Each row becomes
 * one tile whose icon, label and tap action are picked by matching its ColumnName when ShowTab is
 * "True"; rows with any other ShowTab are removed from the list while the grid draws them. Most
 * taps go through switchFragment, which swaps a fragment into frame_container and passes it the
 * shared bundle field. The share tile sends a SOAP request with this adapter as the listener.
 * onSoapResponse stores the reply in soapResponse and posts its request code to handler, which
 * saves login details to preferences and starts MainActivity. Failures go to onSoapError, which
 * shows them on the main thread.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.BillingFragment;
import com.seltaro.fitness.activities.fragments.ContestFragment;
import com.seltaro.fitness.activities.fragments.MyAccountFragment;
import com.seltaro.fitness.activities.fragments.PendingBillingPaymentFragment;
import com.seltaro.fitness.activities.fragments.PendingMemberDetailsFragment;
import com.seltaro.fitness.activities.fragments.PurchaseServiceFragment;
import com.seltaro.fitness.activities.fragments.ReferalFragment;
import com.seltaro.fitness.activities.fragments.RegisterForClassFragment;
import com.seltaro.fitness.activities.fragments.RegisterPurchaseClassServiceFragment;
import com.seltaro.fitness.activities.fragments.SchedulePTFragment;
import com.seltaro.fitness.activities.fragments.ScheduleStationMatrix;
import com.seltaro.fitness.activities.fragments.VideosFragment1New;
import com.seltaro.fitness.activities.fragments.VideosFragment2New;
import com.seltaro.fitness.activities.fragments.VideosFragmentNew;
import com.seltaro.fitness.activities.fragments.ViewCheckInFragment;
import com.seltaro.fitness.activities.fragments.ViewScheduleFragment;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.NetworkUtil;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.HomeFragmentModel;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * Implements SoapListener so that the SoapData requests started by the share tile can pass this
 * adapter as their listener, and their outcome comes back to onSoapResponse or onSoapError below.
 */
public class CustomAdapter extends BaseAdapter implements SoapListener {

    /**
     * switchFragment casts this to AppCompatActivity to reach its fragment manager, so the adapter
     * must be built with an activity of that type; another Context would throw ClassCastException
     * on the first tile tap.
     */
    Context context;
    /**
     * Overwritten at the start of every getView call, so it only refers to the row currently being
     * built. Click listeners never read it; they go back to mList by position.
     */
    ViewHolder vh;
    Bundle bundle;
    LayoutInflater inflter;
    private String saved_url;
    /**
     * A single slot. onSoapResponse fills it just before posting the message that handler reads it
     * for, so a second reply that arrives before the first is handled replaces it.
     */
    SoapObject soapResponse;
    /**
     * Holds the same list object the caller passed in, not a copy. getView removes hidden rows
     * from it, so the caller's list shrinks too.
     */
    private List<HomeFragmentModel> mList;
    /**
     * Taken from the constructor's isData. When true, getView hides any tile whose label reads
     * "Video" after all other binding is done.
     */
    boolean isBackData=false;
     /**
      * Set only when the share tile's icon is tapped. doLoginShareApp and doLoginShareBack send
      * token_coming as the Token, and handler stores baseurlcoming under the "url" preference
      * after a successful reply.
      */
     String token_coming,baseurlcoming;
    String BaseUrlShareApp,ParamShareApp;


    /**
     * isData becomes isBackData. The inflater is built from the given context, which is also used
     * later for fonts, colours, preferences and the fragment manager.
     */
    public CustomAdapter(Context context,List<HomeFragmentModel> mList,boolean isData) {
        super();
        this.context = context;
        this.mList = mList;
        inflter = LayoutInflater.from(context);
        isBackData = isData;
    }

    @Override
    public int getCount() {
        // Follows the live list size, which drops by one every time getView removes a row whose
        // ShowTab is not "True".
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after a removal every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder and a newly inflated row are made on every call; convertView is never
        // reused, so no visibility, text or listener carries over from an earlier row.
        vh = new ViewHolder();
        // With a null parent the layout parameters declared on the layout's root are not applied
        // by the inflater.
        final View rowView = inflter.inflate(R.layout.activity_gridview, null);
        vh.icon = rowView.findViewById(R.id.iv);
        vh.tv = rowView.findViewById(R.id.tv);
        vh.mainView = rowView.findViewById(R.id.mainView);
        // The holder is attached as the tag, but getView never reads it back because it never
        // reuses rows.
        rowView.setTag(vh);

        // After a removal the list can be shorter than a position the grid still asks for; in that
        // case the bare inflated row is returned without any binding.
        if (position<mList.size()) {


            // Every bound row writes its BaseURL and Param to preferences and to these fields. The
            // share requests use token_coming and baseurlcoming, which a tap on the share tile sets
            // from that tile.
            BaseUrlShareApp=UtilsNew.addPreferenceString(inflter.getContext(),"BaseURL",mList.get(position).getBaseURL());
            ParamShareApp=UtilsNew.addPreferenceString(inflter.getContext(),"Param",mList.get(position).getParam());

            // Click handlers put their arguments into this field, not into a captured local.
            // switchFragment hands the field to the new fragment and then starts a fresh one.
            bundle = new Bundle();
            // ShowTab, ColumnName and DisplayText are all dereferenced below without null checks,
            // so each model is expected to supply non-null strings for them.
            Log.e("ShowTab", mList.get(position).getShowTab());

            // A Shared_Title tile whose label is blank, for example "   " which trims to length 0,
            // keeps its space in the grid but shows nothing, since INVISIBLE, unlike GONE, still
            // takes up layout room.
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
                if (mList.get(position).getColumnName().equalsIgnoreCase("Shared_Title")) {

                    if(mList.get(position).getDisplayText().trim().length()==0)
                    {
                        vh.tv.setVisibility(View.INVISIBLE);
                        vh.icon.setVisibility(View.INVISIBLE);
                    }
                }
            }


            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // The share tile has two forms chosen by its label. "Back" in any case shows the
                // back icon and a tap runs doLoginShareBack; any other label shows the green share
                // icon and a tap runs doLoginShareApp.
                if (mList.get(position).getColumnName().equalsIgnoreCase("ShareApp")) {

                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    // The font is loaded from assets again for this row; every matched branch
                    // below does the same before setting the label.
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    if(mList.get(position).getDisplayText().equalsIgnoreCase("Back"))
                    {
                        vh.icon.setImageResource(R.drawable.backshapeapp);

                    }
                    else {

                        vh.icon.setImageResource(R.drawable.shareappnew);
                        // The green tint is only applied in this branch, so the Back icon keeps
                        // its own colours.
                        vh.icon.setColorFilter(context.getResources().getColor(R.color.green));
                    }


                    // Only the icon gets a listener, here and in every branch below; tapping the
                    // label or the space around it does nothing.
                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The text, token and base URL are read again at tap time from
                            // mList.get(position), so the tap follows whatever model sits at that
                            // index by then.
                            token_coming=mList.get(position).getParam();
                            baseurlcoming=mList.get(position).getBaseURL();
                            // The Back test is repeated at tap time against the current label, so
                            // it can choose a different request from the one the icon was drawn
                            // for.
                            if(mList.get(position).getDisplayText().equalsIgnoreCase("Back"))

                            {
                                doLoginShareBack();
                            }

                            else {
                                doLoginShareApp();
                            }

                        }
                    });

                }
            } else {
                // A row whose ShowTab is not "True" is collapsed and taken out of the list.
                // notifyDataSetChanged then makes the grid lay out again with the smaller count,
                // and the collapsed row is returned at once, as its model is gone.
                rowView.setVisibility(View.GONE);
                vh.mainView.setVisibility(View.GONE);
                // Removing shifts every later model down one index. Example: with five rows where
                // row 2 is hidden, the list becomes four rows and the model that was at index 3
                // now sits at 2, to be drawn at 2 on the next layout pass.
                mList.remove(position);
                // Called from inside getView, so the grid is told to rebuild its rows with the
                // new, smaller count rather than keep a blank slot.
                notifyDataSetChanged();
                return rowView;
            }

            // Each of the following blocks tests one ColumnName and none of them returns on a
            // match, so every block is checked for every row; because the names differ, at most
            // one of them binds a given row.
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // This tile and the shop catalog tile further down get an icon and label, but
                // their tap listeners do nothing when called.
                if (mList.get(position).getColumnName().equalsIgnoreCase("m_Video_Program")) {

                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.video_program);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }
            } else {
                // Hides both the icon and the label when ShowTab is not "True"; the same else
                // branch follows every block below.
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens ViewScheduleFragment. No keys are put into the bundle first, so the
                // fragment gets the empty bundle made by the last getView call or by the last
                // switchFragment.
                if (mList.get(position).getColumnName().equalsIgnoreCase("MySchedule")) {

                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.viewschedulenew);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new ViewScheduleFragment());
                        }
                    });

                }
            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens RegisterForClassFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Classes")) {

                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.yoga_pose);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new RegisterForClassFragment());
                        }
                    });

                }
            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens SchedulePTFragment. It shares the purchase_book icon with the
                // Purchase_Class tile, so the two look alike and differ only in label.
                if (mList.get(position).getColumnName().equalsIgnoreCase("SchedulePT")) {

                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.purchase_book);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new SchedulePTFragment());
                        }
                    });

                }
            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens ViewCheckInFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Checkins")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.view_checkins_neww);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new ViewCheckInFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens PurchaseServiceFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Purchase_Services")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.purchase_service_icon_new);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new PurchaseServiceFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens ReferalFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Referral")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.referrals);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new ReferalFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Shows the shop icon and label; the listener set below has no action, so a tap
                // changes nothing.
                if (mList.get(position).getColumnName().equalsIgnoreCase("m_Shop_Online_Catalog")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.shop_online);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Video tiles 4 to 10 all open VideosFragmentNew and differ only in the
                // VideoTileCategory they pass; here the value is "7", with the tile's label as
                // "title".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video7")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both keys must go in before switchFragment, because that method
                            // hands the bundle to the new fragment and then replaces the field
                            // with an empty one.
                            bundle.putString("VideoTileCategory", "7");
                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same as the Video7 tile, but passes category "8".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video8")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);
                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putString("VideoTileCategory", "8");
                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same pattern, with category "9".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video9")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("VideoTileCategory", "9");
                            bundle.putString("title",mList.get(position).getDisplayText());

                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same pattern, with category "4".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video4")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putString("VideoTileCategory", "4");
                            bundle.putString("title",mList.get(position).getDisplayText());
                             switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same pattern, with category "5".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video5")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);
                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("VideoTileCategory", "5");
                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same pattern, with category "6".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video6")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putString("VideoTileCategory", "6");
                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Same pattern, with category "10"; the value is the string "10", not a number.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video10")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("VideoTileCategory", "10");
                            bundle.putString("title",mList.get(position).getDisplayText());

                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Video1 also opens VideosFragmentNew but puts only "title" in the bundle, so that
                // fragment receives no VideoTileCategory key from this tile.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video1")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragmentNew());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Video2 opens a different fragment class, VideosFragment1New, passing only the
                // label as "title".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video2")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragment1New());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Video3 opens VideosFragment2New, again passing only "title".
                if (mList.get(position).getColumnName().equalsIgnoreCase("Video3")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.fitness_videos);
                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("title",mList.get(position).getDisplayText());
                            switchFragment(new VideosFragment2New());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);
            }

            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens BillingFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Billing_Info")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.billing_info_n);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new BillingFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
                // Opens MyAccountFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("mobile_My_Info")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.my_account);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new MyAccountFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
                // Pending_Service_Pay and Pending_Membership_Pay below use the same icon; only the
                // label and the fragment opened differ.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Pending_Service_Pay")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.pending_service_payment_neww);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new PendingBillingPaymentFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
                // Opens PendingMemberDetailsFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Pending_Membership_Pay")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.pending_service_payment_neww);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new PendingMemberDetailsFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }


            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Opens RegisterPurchaseClassServiceFragment with no extra arguments.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Purchase_Class")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.purchase_book);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            switchFragment(new RegisterPurchaseClassServiceFragment());

                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Passes the tile's label under "tvheading", a different key from the "title" the
                // video tiles use, before opening ScheduleStationMatrix.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Station_Matrix")) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.tv.setVisibility(View.VISIBLE);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());
                    vh.icon.setImageResource(R.drawable.book_squash_new);

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            bundle.putString("tvheading", mList.get(position).getDisplayText());
                            switchFragment(new ScheduleStationMatrix());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }
            if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {

                // Unlike the other branches this one never calls setVisibility, so the icon and
                // label keep the visibility they were inflated with.
                if (mList.get(position).getColumnName().equalsIgnoreCase("Contest")) {
                    vh.icon.setImageResource(R.drawable.trophy_contest);
                    Typeface font_new = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                    vh.tv.setTypeface(font_new);
                    vh.tv.setText(mList.get(position).getDisplayText());

                    vh.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            switchFragment(new ContestFragment());
                        }
                    });
                }

            } else {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);


            }

            if (mList.get(position).getShowTab().equals("")) {
                vh.icon.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);
            }


            // Runs after every ColumnName branch, so it overrides any VISIBLE they set. For
            // example, with isBackData true, a tile labelled "Video" is hidden while one labelled
            // "Videos" stays.
            if (isBackData && vh.tv.getText().equals("Video"))
            {
                vh.tv.setVisibility(View.GONE);
                vh.icon.setVisibility(View.GONE);
            }


        }
        return rowView;
    }



    /**
     * Holds the three child views found in a freshly inflated tile; mainView is only touched when
     * a row is collapsed and removed.
     */
    class ViewHolder {
        private TextView tv;
        ImageView icon;
        LinearLayout mainView;
    }

    /**
     * Opens rfragment in frame_container unless an instance of the same class is already there.
     * Example: with the back stack holding ViewScheduleFragment and then BillingFragment, a tap on
     * MySchedule pops BillingFragment and shows the existing ViewScheduleFragment again; the new
     * instance passed in is dropped and the bundle is never applied.
     */
    private void switchFragment(Fragment rfragment) {
        // Nothing changes when the device is offline; the network alert is shown instead.
        if (NetworkUtil.isNetworkAvailable(context)) {


            // The class name serves as both the fragment tag and the back-stack entry name, so
            // each fragment class has at most one entry that this method can find.
            String backStateName = rfragment.getClass().getName();
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            // With flag 0 this pops every entry above the one with this name and leaves that entry
            // on top. It reports false when no such entry exists, and also when that entry is
            // already on top, since nothing is popped then.
            boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);

            // Covers the case the pop misses: the same class is already on top and added, so
            // replacing it again would stack a duplicate.
            boolean fragmentExists = false;
            if (fragmentManager.findFragmentByTag(backStateName) != null)
                fragmentExists = fragmentManager.findFragmentByTag(backStateName).isAdded();


            if (!fragmentPopped && !fragmentExists) {

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // The four animations are used for entering, exiting, popping back in and popping
                // out, in that order.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom,R.anim.slide_out_to_left,R.anim.slide_in_from_left,R.anim.slide_out_bottom);

                // Arguments are attached before the transaction is committed, while the fragment
                // is still unattached.
                rfragment.setArguments(bundle);
                // Replace removes whatever fragment is in the container; adding the transaction to
                // the back stack under the class name is what lets a later call pop back to it.
                fragmentTransaction.replace(R.id.frame_container, rfragment, backStateName)
                        .addToBackStack(backStateName)
                        .commit();


            }
        } else {
            // On this path the tap's bundle keys are also discarded by the reset below, so a retry
            // needs a new tap.
            UtilsNew.showNetworkSettingAlert(context);
        }
        // The next tap fills a fresh Bundle, so no key of this one reaches another fragment.
        bundle = new Bundle();
    }



    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * adapter; replies are handled there, not on the thread that delivered them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the request code the SOAP call was started with, which onSoapResponse
            // forwards unchanged.
            switch (msg.what) {
                // response to getShareBackData
                case 19738:
                    try {
                        // Works on the reply stored by onSoapResponse just before this message was
                        // posted.
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" + documentElement.toString());
                        // The reply must follow diffgram, then DocumentElement, then
                        // tblAuthenticateMember. A missing or differently shaped node throws. The
                        // catch below shows the exception's message as a SOAP error.
                        SoapObject member = (SoapObject) documentElement.getProperty("tblAuthenticateMember");
                        Log.e("message", "" + member.toString());

                        String Iserror = member.getPropertyAsString("IsError");

                        String ErrorMessage = member.getPropertyAsString("ErrorMessage");
                        // Only IsError equal to "NO", in any case, counts as success; any other
                        // value shows the server's ErrorMessage as a long toast and does not start
                        // any activity.
                        if (Iserror.equalsIgnoreCase("NO"))

                        {


                            // Every listed field is read from the member node, but only FirstName,
                            // AccessCode, LastName and BarCodeImageURL, plus the formSubmitted
                            // flag and the url, are written to preferences.
                            String AccessCode = member.getPropertyAsString("AccessCode");
                            String LoginId = member.getPropertyAsString("LoginId");
                            String ActiveTrackingNumber = member.getPropertyAsString("ActiveTrackingNumber");
                            String UserId = member.getPropertyAsString("UserId");
                            String DisplayName = member.getPropertyAsString("DisplayName");
                            String Email = member.getPropertyAsString("Email");
                            String FirstName = member.getPropertyAsString("FirstName");
                            String LastName = member.getPropertyAsString("LastName");
                            String Status = member.getPropertyAsString("Status");
                            String Type = member.getPropertyAsString("Type");
                            String TypeDisplay = member.getPropertyAsString("TypeDisplay");
                            String BarCodeImageURL = member.getPropertyAsString("BarCodeImageURL");
                            String TimeZoneAbbr = member.getPropertyAsString("TimeZoneAbbr");
                            String TimeZoneName = member.getPropertyAsString("TimeZoneName");
                            String TimeZoneUTC = member.getPropertyAsString("TimeZoneUTC");
                            UtilsNew.addPreferenceString(context, "FirstName", FirstName);
                            UtilsNew.addPreferenceString(context, "AccessCode", AccessCode);
                            UtilsNew.addPreferenceString(context, "LastName", LastName);
                            UtilsNew.addPreferenceString(context, "BarCodeImageURL", BarCodeImageURL);

                            UtilsNew.addPreferenceBoolean(context, "formSubmitted", true);
                            // "url" gets the base URL of the tapped share tile. doLoginShareBack
                            // later reads it back to build the getShareBackData endpoint.
                            UtilsNew.addPreferenceString(context, "url", baseurlcoming);
                            // Starts MainActivity with an empty "schedule" extra; this Back reply
                            // sends no isBackData extra, unlike the share reply below.
                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("schedule", "");
                            context.startActivity(i);

                        } else {

                            Toast.makeText(context, ErrorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception text is shown through the usual error path. If the
                        // exception has no message, "" + null yields the string "null", and that
                        // is what the dialog shows.
                        onSoapError("" + e.getMessage());
                    }

                    break;

                // response to getShareAppData
                case 19737:
                    try {
                        // Parses the getShareAppData reply with the same diffgram,
                        // DocumentElement, tblAuthenticateMember chain and the same IsError check
                        // as the Back reply above.
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" + documentElement.toString());
                        SoapObject member = (SoapObject) documentElement.getProperty("tblAuthenticateMember");
                        Log.e("message", "" + member.toString());

                        String Iserror = member.getPropertyAsString("IsError");

                        String ErrorMessage = member.getPropertyAsString("ErrorMessage");
                        if (Iserror.equalsIgnoreCase("NO"))

                        {


                            String AccessCode = member.getPropertyAsString("AccessCode");
                            String LoginId = member.getPropertyAsString("LoginId");
                            String ActiveTrackingNumber = member.getPropertyAsString("ActiveTrackingNumber");
                            String UserId = member.getPropertyAsString("UserId");
                            String DisplayName = member.getPropertyAsString("DisplayName");
                            String Email = member.getPropertyAsString("Email");
                            String FirstName = member.getPropertyAsString("FirstName");
                            String LastName = member.getPropertyAsString("LastName");
                            String Status = member.getPropertyAsString("Status");
                            String Type = member.getPropertyAsString("Type");
                            String TypeDisplay = member.getPropertyAsString("TypeDisplay");
                            String BarCodeImageURL = member.getPropertyAsString("BarCodeImageURL");
                            String TimeZoneAbbr = member.getPropertyAsString("TimeZoneAbbr");
                            String TimeZoneName = member.getPropertyAsString("TimeZoneName");
                            String TimeZoneUTC = member.getPropertyAsString("TimeZoneUTC");
                            UtilsNew.addPreferenceString(context, "FirstName", FirstName);
                            UtilsNew.addPreferenceString(context, "AccessCode", AccessCode);
                            UtilsNew.addPreferenceString(context, "LastName", LastName);
                            UtilsNew.addPreferenceBoolean(context, "formSubmitted", true);
                            // Stores the tapped tile's base URL under "url", which
                            // doLoginShareBack reads on a later Back tap, as it does for the Back
                            // reply.
                            UtilsNew.addPreferenceString(context, "url", baseurlcoming);
                            UtilsNew.addPreferenceString(context, "BarCodeImageURL", BarCodeImageURL);

                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("schedule", "");
                            // The one difference from the Back reply's success path: MainActivity
                            // is started with isBackData set to true.
                            i.putExtra("isBackData",true);
                            context.startActivity(i);

                        } else {

                            Toast.makeText(context, ErrorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSoapError("" + e.getMessage());
                    }

                    break;
            }

        }

    };
    /**
     * Sends getShareAppData with the Param of the tapped share tile as Token. The endpoint is that
     * tile's BaseURL followed by Constants.SHARE_BASE_URL, and the reply arrives with code 19737.
     */
    private void doLoginShareApp() {
        // Uses the base URL saved at tap time, not the "url" preference, so each share tile can
        // reach its own server.
        String URLcoming=baseurlcoming+Constants.SHARE_BASE_URL;
        SoapObject request = new SoapObject("http://www.soapservice.example/",
                "getShareAppData");
        request.addProperty("Token", token_coming);

        // The arguments are the SOAP action, method name, namespace, endpoint, request, listener
        // and request code; passing this as listener is what routes the outcome back to
        // onSoapResponse or onSoapError in this adapter.
        SoapData sd = new SoapData(
                "http://www.soapservice.example/getShareAppData ",
                "getShareAppData",
                "http://www.soapservice.example/",
                URLcoming, request, this,
                19737);
        sd.start();

        // Writes the built endpoint to standard output.
        System.out.println("ffqwerty: "+URLcoming);


    }
    /**
     * Sends getShareBackData with the tapped tile's Param as Token. Unlike doLoginShareApp, the
     * endpoint starts with the "url" preference that an earlier successful reply stored, followed
     * by Constants.BASE_URL; if that preference was never written, the "" default leaves
     * Constants.BASE_URL alone. The reply is handled under code 19738.
     */
    private void doLoginShareBack() {

        final String url = UtilsNew.getPreferenceString(context, "url", "");
        String URLcoming= url+Constants.BASE_URL;

        SoapObject request = new SoapObject("http://www.soapservice.example/",
                "getShareBackData");
        request.addProperty("Token", token_coming);
        SoapData sd = new SoapData(
                "http://www.soapservice.example/getShareBackData",
                "getShareBackData",
                "http://www.soapservice.example/",
       URLcoming, request, this,
                19738);

        // Starts the request; the reply is not awaited here and arrives later through this
        // adapter's listener methods.
        sd.start();


    }
    @Override
    public void onSoapResponse(SoapObject result, int requestCode) {

        // The reply is logged and printed in full before it is stored.
        Log.e("SoapResponse", "SoapResponse" + result);
        System.out.println("SoapResponse: "+result);
        // The reply is stored before the message is posted so that handler, which reads the field
        // rather than the message, sees this reply when it runs.
        soapResponse = result;
        // An empty message carrying only the request code moves parsing, preference writes and
        // startActivity onto handler's thread.
        handler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);


        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only the exact text "No data found" gets a short toast; every other message,
                // including "null" from a message-less exception, opens an alert dialog.
                if (error.equals("No data found")) {
                    Utils.show_Toast(context, "" + error);
                } else {
                    Utils.getAlertDialog(context, "" + error,
                            new Handler()).show();
                }
            }
        });
    }

    /**
     * Always queues the runnable on the main looper, even when already on the main thread, so it
     * runs after the current call returns rather than at once.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
