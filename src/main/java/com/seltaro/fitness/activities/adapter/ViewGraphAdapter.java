/*
 * Binds each GraphMain to a card holding its title and an MPAndroidChart bar chart built from its
 * DetailGraph points. Each point's XValue is parsed as the bar height. Its YValue becomes the
 * x-axis label at the same index.
 */
package com.seltaro.fitness.activities.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.seltaro.fitness.model.DetailGraph;
import com.seltaro.fitness.model.GraphMain;

import java.util.ArrayList;
import java.util.List;

import strength.fitness.R;

public class ViewGraphAdapter extends RecyclerView.Adapter<ViewGraphAdapter.MyViewHolder> {

    private List<GraphMain> List;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public BarChart chart;

        public MyViewHolder(View view) {
            super(view);
            chart = view.findViewById(R.id.chart);
            name = view.findViewById(R.id.name_of_graph);
        }
    }


    public ViewGraphAdapter(List<GraphMain> graphList) {
        this.List = graphList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_graph, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        List<DetailGraph> obj = List.get(position).getDetailGraph();
        ArrayList<BarEntry> valsComp1 = new ArrayList<>();
        holder.name.setText(List.get(position).getMainText());
        // Index i is the bar's x position, and a point whose value does not parse as a float is
        // skipped, leaving a gap. For values "12", "abc", "7", the bars are 12 at index 0 and 7 at
        // index 2.
        for(int i=0;i<obj.size();i++){
            try {
                BarEntry a = new BarEntry(Float.parseFloat(obj.get(i).getXValue()), i);
                valsComp1.add(a);
            } catch (Exception e){}
        }
        BarDataSet setComp1 = new BarDataSet(valsComp1, "");
        ArrayList<String> xVals = new ArrayList<String>();
        // A label is added for every point, parsed or not, so label i stays aligned with bar index
        // i.
        for (int i = 0; i < obj.size(); i++)
            xVals.add(obj.get(i).getYValue());

        BarData data = new BarData(xVals, setComp1);
        setComp1.setColors(ColorTemplate.JOYFUL_COLORS);
        holder.chart.setData(data);
        // Bars grow upward over 500 ms each time the card is bound, including when it is recycled.
        holder.chart.animateY(500);
        XAxis ca = holder.chart.getXAxis();
        ca.setPosition(XAxis.XAxisPosition.BOTTOM);
        // An empty string removes the chart's description text.
        holder.chart.setDescription("");

    }

    @Override
    public int getItemCount() {
        return List.size();
    }
}
