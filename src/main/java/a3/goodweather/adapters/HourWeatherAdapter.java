/*
 * Feeds hourly forecasts to a RecyclerView: onCreateViewHolder inflates hour_item and MyViewHolder
 * looks up its three views once, then onBindViewHolder fills a holder from the list entry at the
 * requested position. getItemCount reports the list size, which bounds the positions the
 * RecyclerView asks to bind.
 */
package a3.goodweather.adapters;

import a3.goodweather.R;
import a3.goodweather.activities.ImageSelector;
import a3.goodweather.models.HourWeather;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class HourWeatherAdapter extends RecyclerView.Adapter<HourWeatherAdapter.MyViewHolder>
{
    /**
     * Kept as passed in; bound positions index straight into this list.
     */
    private List<HourWeather> hourWeatherList;

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvHour;
        private TextView tvHourTemp;
        private ImageView imgHourImage;

        private MyViewHolder(View view)
        {
            super(view);
            tvHour = view.findViewById(R.id.tvHour);
            tvHourTemp = view.findViewById(R.id.tvHourTemp);
            imgHourImage = view.findViewById(R.id.imgHourImage);
        }
    }

    public HourWeatherAdapter(List<HourWeather> hourWeatherList)
    {
        this.hourWeatherList = hourWeatherList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // false is required here because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hour_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Every view in the holder is set here because a recycled holder may still show an earlier
        // hour.
        HourWeather hour = hourWeatherList.get(position);
        holder.tvHour.setText(hour.getHour());
        holder.tvHourTemp.setText(hour.getTemperature());
        holder.imgHourImage.setImageResource(new ImageSelector().getImage(hour.getIcon()));
    }

    @Override
    public int getItemCount()
    {
        return hourWeatherList.size();
    }
}
