/*
 * Holds one passenger booking entry as plain strings, filled by Gson from JSON using the key named
 * in each SerializedName annotation. Every field has a getter and setter that store and return the
 * value unchanged, with no checks or conversion. Values that look numeric, such as bamount and km,
 * stay text, so any caller that does arithmetic must parse them and handle null or malformed input
 * itself.
 */
package com.ralsavia.villagetravels.models;

import com.google.gson.annotations.SerializedName;

public class PassangerListItemModel
{
        /**
         * The JSON keys match the field names exactly, so renaming a field in Java is safe only
         * while its annotation keeps the original key.
         */
        @SerializedName("booking_id")
        private String booking_id;
        @SerializedName("passanger_name")
        private String passanger_name;
        @SerializedName("mobno")
        private String mobno;
        @SerializedName("source_name")
        private String source_name;
        @SerializedName("destination_name")
        private String destination_name;
        @SerializedName("travel_time")
        private String travel_time;
        /**
         * Kept as a String even though it may carry a number, so a value like "150.50" reaches
         * callers unparsed.
         */
        @SerializedName("bamount")
        private String bamount;
        @SerializedName("veh_no")
        private String veh_no;

        /**
         * With no annotation, Gson's default naming reads this from a JSON key spelled exactly
         * "type". If the key is absent, the field stays null until setType is called.
         */
        private String type;
        /**
         * Also text; null when the response omits the key.
         */
        @SerializedName("km")
        private String km;

        public String getType()
        {
                return type;
        }

        public void setType(String type)
        {
                this.type = type;
        }

        public String getBooking_id ()
        {
                return booking_id;
        }

        public void setBooking_id (String booking_id)
        {
                this.booking_id = booking_id;
        }

        public String getPassanger_name ()
        {
                return passanger_name;
        }

        public void setPassanger_name (String passanger_name)
        {
                this.passanger_name = passanger_name;
        }

        public String getMobno ()
        {
                return mobno;
        }

        public void setMobno (String mobno)
        {
                this.mobno = mobno;
        }

        public String getSource_name ()
        {
                return source_name;
        }

        public void setSource_name (String source_name)
        {
                this.source_name = source_name;
        }

        public String getDestination_name ()
        {
                return destination_name;
        }

        public void setDestination_name (String destination_name)
        {
                this.destination_name = destination_name;
        }

        public String getTravel_time ()
        {
                return travel_time;
        }

        public void setTravel_time (String travel_time)
        {
                this.travel_time = travel_time;
        }

        public String getBamount ()
        {
                return bamount;
        }

        public void setBamount (String bamount)
        {
                this.bamount = bamount;
        }

        public String getVeh_no()
        {
                return veh_no;
        }

        public void setVeh_no(String veh_no)
        {
                this.veh_no = veh_no;
        }

        public String getKm ()
        {
                return km;
        }

        public void setKm (String km)
        {
                this.km = km;
        }
}
