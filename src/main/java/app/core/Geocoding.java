/*
 * Gson model for a geocoding reply: a status and a list of results, each with a formatted address
 * and address components. Each component has long and short names plus type tags.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Geocoding {

    public class GeocodeResponse {
        @SerializedName("status")
        public String status;

        @SerializedName("results")
        public List<GeocodeResult> results;
    }

    public class GeocodeResult {
        @SerializedName("formatted_address")
        public String formattedAddress;

        @SerializedName("address_components")
        public List<AddressComponent> addressComponents;
    }

    public class AddressComponent {
        @SerializedName("long_name")
        public String longName;
        @SerializedName("short_name")
        public String shortName;
        @SerializedName("types")
        public List<String> types;
    }
}
