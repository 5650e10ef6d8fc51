/*
 * Shows one row per DayWeather in a list: getView inflates the day_item layout only when no
 * recycled row is offered, caches its child views in a ViewHolder kept as the row's tag, then
 * writes the day's text and icon into them. A reused row still shows the previous item's values,
 * so every view is set again on each call.
 */
package a3.goodweather.adapters;

import a3.goodweather.R;
import a3.goodweather.activities.ImageSelector;
import a3.goodweather.models.DayWeather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DayWeatherAdapter extends ArrayAdapter<DayWeather>
{
    public DayWeatherAdapter(Context context, List<DayWeather> forecast) {
        // The -1 layout id is never inflated because getView is overridden and builds each row
        // itself.
        super(context, -1, forecast);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        // Get the data item for this position
        DayWeather day = getItem(position);

        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are looked up once.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Passing parent supplies layout parameters, while false leaves attaching the row to
            // the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.day_item, parent, false);
            viewHolder.imgDayImage = convertView.findViewById(R.id.imgDayImage);
            viewHolder.tvDate = convertView.findViewById(R.id.tvDate);
            viewHolder.tvDescription = convertView.findViewById(R.id.tvDescription);
            viewHolder.tvHumidityDay = convertView.findViewById(R.id.tvHumidityDay);
            viewHolder.tvPrecipitationDay = convertView.findViewById(R.id.tvPrecipitationDay);
            viewHolder.tvWindDay = convertView.findViewById(R.id.tvWindDay);
            viewHolder.tvMaxTemp = convertView.findViewById(R.id.tvMaxTemp);
            viewHolder.tvMinTemp = convertView.findViewById(R.id.tvMinTemp);

            // Storing the holder as the tag lets a recycled row skip the findViewById calls.
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tvDate.setText(day.getDayOfWeek());
        viewHolder.tvDescription.setText(day.getDescription());
        viewHolder.tvHumidityDay.setText(day.getHumidity());
        viewHolder.tvPrecipitationDay.setText(day.getPrecipitation());
        viewHolder.tvWindDay.setText(day.getWind());
        viewHolder.tvMaxTemp.setText(day.getMaxTemp());
        viewHolder.tvMinTemp.setText(day.getMinTemp());
        // The icon name is mapped to a drawable resource id.
        viewHolder.imgDayImage.setImageResource(new ImageSelector().getImage(day.getIcon()));

        return convertView;
    }

    /**
     * Static, so cached holders keep no reference to the adapter.
     */
    private static class ViewHolder
    {
        ImageView imgDayImage;

        TextView tvDate;
        TextView tvDescription;
        TextView tvHumidityDay;
        TextView tvPrecipitationDay;
        TextView tvWindDay;
        TextView tvMaxTemp;
        TextView tvMinTemp;
    }
}
