/*
 * Translates a weather-state keyword into the matching drawable resource ID from the generated R
 * class, so a caller can show the icon for that condition. The single method keeps no state, so
 * any instance returns the same ID for the same input, and a string with no case returns 0.
 */
package a3.goodweather.activities;

import a3.goodweather.R;

/**
 * Has no fields, so one instance can be shared or created per lookup without changing any result.
 */
public class ImageSelector {
    /**
     * Compares weatherState against each case label with String.equals semantics, so matching is
     * exact and case-sensitive; for example "nt_rain" yields R.drawable.nt_rain, while "Rain" or
     * "rain " matches nothing and yields 0.
     */
    public int getImage(String weatherState)
    {
            // Stays 0 when no case matches; Android never assigns 0 as a resource ID, so a caller
            // can test for 0 before trying to load the drawable.
            int id = 0;
            // A String switch calls hashCode on its argument, so a null weatherState throws
            // NullPointerException instead of returning 0.
            switch(weatherState)
            {
                 // Each case assigns one ID and then breaks; dropping a break would fall through
                 // into the next case and overwrite id with the following drawable.
                 case("chanceflurries"):
                     id=R.drawable.chanceflurries;
                     break;
                case("chancerain"):
                    id= R.drawable.chancerain;
                    break;
                case("chancesleet"):
                    id= R.drawable.chancesleet;
                    break;
                case("chancesnow"):
                    id= R.drawable.chancesnow;
                    break;
                case("chancetstorms"):
                    id= R.drawable.chancetstorms;
                    break;
                // Every case label names an R.drawable field of the same spelling, so adding or
                // renaming a case needs a drawable resource with that exact name or the reference
                // will not compile.
                case("cheesy"):
                    id= R.drawable.cheesy;
                    break;
                case("clear"):
                    id= R.drawable.clear;
                    break;
                case("cloudy"):
                    id= R.drawable.cloudy;
                    break;
                case("flurries"):
                    id= R.drawable.flurries;
                    break;
                case("fog"):
                    id= R.drawable.fog;
                    break;
                case("hazy"):
                    id= R.drawable.hazy;
                    break;
                case("mostlycloudy"):
                    id= R.drawable.mostlycloudy;
                    break;
                case("mostlysunny"):
                    id= R.drawable.mostlysunny;
                    break;
                // Keys carrying the nt_ prefix map to separate drawables of the same prefixed
                // name, so "clear" and "nt_clear" return different IDs.
                case("nt_chanceflurries"):
                    id= R.drawable.nt_chanceflurries;
                    break;
                case("nt_chancerain"):
                    id= R.drawable.nt_chancerain;
                    break;
                case("nt_chancesleet"):
                    id= R.drawable.nt_chancesleet;
                    break;
                case("nt_chancesnow"):
                    id= R.drawable.nt_chancesnow;
                    break;
                case("nt_chancetstorms"):
                    id= R.drawable.nt_chancetstorms;
                    break;
                case("nt_clear"):
                    id= R.drawable.nt_clear;
                    break;
                case("nt_cloudy"):
                    id= R.drawable.nt_cloudy;
                    break;
                case("nt_flurries"):
                    id = R.drawable.nt_flurries;
                    break;
                case("nt_fog"):
                    id= R.drawable.nt_fog;
                    break;
                case("nt_hazy"):
                    id= R.drawable.nt_hazy;
                    break;
                case("nt_mostlycloudy"):
                    id= R.drawable.nt_mostlycloudy;
                    break;
                case("nt_mostlysunny"):
                    id= R.drawable.nt_mostlysunny;
                    break;
                case("nt_partlycloudy"):
                    id= R.drawable.nt_partlycloudy;
                    break;
                case("nt_rain"):
                    id= R.drawable.nt_rain;
                    break;
                case("nt_sleet"):
                    id= R.drawable.nt_sleet;
                    break;
                case("nt_snow"):
                    id= R.drawable.nt_snow;
                    break;
                case("nt_sunny"):
                    id= R.drawable.nt_sunny;
                    break;
                case("nt_tstorms"):
                    id= R.drawable.nt_tstorms;
                    break;
                // The literal key "nt_unknown" maps to its own drawable, so it never returns the 0
                // used for unmatched strings.
                case("nt_unknown"):
                    id= R.drawable.nt_unknown;
                    break;
                case("partlycloudy"):
                    id= R.drawable.partlycloudy;
                    break;
                case("partlysunny"):
                    id= R.drawable.partlysunny;
                    break;
                case("rain"):
                    id= R.drawable.rain;
                    break;
                case("sleet"):
                    id= R.drawable.sleet;
                    break;
                case("snow"):
                    id= R.drawable.snow;
                    break;
                case("sunny"):
                    id= R.drawable.sunny;
                    break;
                case("tstorms"):
                    id= R.drawable.tstorms;
                    break;
                // The literal key "unknown" likewise gets a real drawable, unlike any unlisted
                // string, which leaves id at 0.
                case("unknown"):
                    id= R.drawable.unknown;
                    break;
            }
            // Returns the ID set by the matching case, or the initial 0 when none matched.
            return id;
    }
}
