/*
 * Holds one railway station record as four String fields with plain getters and setters. Every
 * field starts as null and accepts any value, including null. toString prints the fields in
 * declaration order, whatever order the accessors appear in.
 */
package com.lorlenix.network.model;

public class GetRailwayData {

    private String railway_station_id;
    private String station_name;
    private String railway_line;
    private String line_name;

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getRailway_line() {
        return railway_line;
    }

    public void setRailway_line(String railway_line) {
        this.railway_line = railway_line;
    }

    /**
     * A null field prints as 'null' inside quotes, so the output cannot tell a null field from the
     * literal text null.
     */
    @Override
    public String toString() {
        return "GetRailwayData{" +
                "railway_station_id='" + railway_station_id + '\'' +
                ", station_name='" + station_name + '\'' +
                ", railway_line='" + railway_line + '\'' +
                ", line_name='" + line_name + '\'' +
                '}';
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getRailway_station_id() {
        return railway_station_id;
    }

    public void setRailway_station_id(String railway_station_id) {
        this.railway_station_id = railway_station_id;
    }
}
