/*
 * Holds one booking's details as strings: trip types, time, days, route cities and areas, fare,
 * customer, driver, vehicle, date, status, email and payment amounts. Each of the three
 * constructors fills a different subset of fields. Any field a constructor does not take stays
 * null, so code that reads the getters must know which constructor built the object. The fields
 * are package-private, so classes in this package can read or change them directly; from outside,
 * only the getters give access.
 */
package gardador.co.id.navigationdrawer.replacefragment;

public class BookingObject {

    /**
     * Every value, including money amounts and the date, is a string, so no parsing or checking
     * happens here. tripstatus is set only by the first constructor, customer_email by the first
     * two, and the three payment fields only by the third.
     */
    String id,typeoftrip,time,typeoftrip2,days,fromcity,fromarea,tocity,toarea,ruppes,customer_name,customer_mobile,
            driver_name,driver_mobile,vehicle_registration_no,vehicle_brand,vehicle_model,date,tripstatus,
            customer_email,cash_collected,online_payment,total_amount;

    /**
     * Builds a full booking with trip status and customer email, leaving the payment fields null.
     * Every parameter is a String, so swapped arguments still compile; the order must match
     * exactly.
     */
    public BookingObject(String id, String typeoftrip, String time, String typeoftrip2, String days, String fromcity,String fromarea, String tocity, String toarea, String ruppes,String customer_name, String customer_mobile, String driver_name, String driver_mobile, String vehicle_registration_no, String vehicle_brand, String vehicle_model, String date, String tripstatus,String customer_email) {
        this.id = id;
        this.typeoftrip = typeoftrip;
        this.time = time;
        this.typeoftrip2 = typeoftrip2;
        this.days = days;
        this.fromcity = fromcity;
        this.fromarea = fromarea;
        this.tocity = tocity;
        this.toarea = toarea;
        this.ruppes = ruppes;
        this.customer_name = customer_name;
        this.customer_mobile = customer_mobile;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
        this.vehicle_registration_no = vehicle_registration_no;
        this.vehicle_brand = vehicle_brand;
        this.vehicle_model = vehicle_model;
        this.date = date;
        this.tripstatus = tripstatus;
        this.customer_email = customer_email;
    }
    /**
     * Same as the first constructor but without tripstatus, so getTripstatus returns null for
     * objects built here, as do the three payment getters.
     */
    public BookingObject(String id, String typeoftrip, String time, String typeoftrip2, String days, String fromcity, String fromarea, String tocity, String toarea, String ruppes, String customer_name, String customer_mobile, String driver_name, String driver_mobile, String vehicle_registration_no, String vehicle_brand, String vehicle_model, String date,String customer_email) {
        this.id = id;
        this.typeoftrip = typeoftrip;
        this.time = time;
        this.typeoftrip2 = typeoftrip2;
        this.days = days;
        this.fromcity = fromcity;
        this.fromarea = fromarea;
        this.tocity = tocity;
        this.toarea = toarea;
        this.ruppes = ruppes;
        this.customer_name = customer_name;
        this.customer_mobile = customer_mobile;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
        this.vehicle_registration_no = vehicle_registration_no;
        this.vehicle_brand = vehicle_brand;
        this.vehicle_model = vehicle_model;
        this.date = date;
        this.customer_email = customer_email;
    }
    /**
     * Billing constructor: it takes cash collected, online payment and total amount after date,
     * but takes neither tripstatus nor customer_email, which both stay null.
     */
    public BookingObject(String id, String typeoftrip, String time, String typeoftrip2, String days, String fromcity, String fromarea, String tocity, String toarea, String ruppes, String customer_name, String customer_mobile, String driver_name, String driver_mobile, String vehicle_registration_no, String vehicle_brand, String vehicle_model, String date, String cash_collected, String online_payment, String total_amount) {
        this.id = id;
        this.typeoftrip = typeoftrip;
        this.time = time;
        this.typeoftrip2 = typeoftrip2;
        this.days = days;
        this.fromcity = fromcity;
        this.fromarea = fromarea;
        this.tocity = tocity;
        this.toarea = toarea;
        this.ruppes = ruppes;
        this.customer_name = customer_name;
        this.customer_mobile = customer_mobile;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
        this.vehicle_registration_no = vehicle_registration_no;
        this.vehicle_brand = vehicle_brand;
        this.vehicle_model = vehicle_model;
        this.date = date;
        this.cash_collected = cash_collected;
        this.online_payment = online_payment;
        this.total_amount = total_amount;
    }

    public String getId() {
        return id;
    }


    public String getDays() {
        return days;
    }

    public String getFromarea() {
        return fromarea;
    }

    public String getFromcity() {
        return fromcity;
    }

    public String getTime() {
        return time;
    }

    public String getToarea() {
        return toarea;
    }

    public String getTocity() {
        return tocity;
    }

    public String getTypeoftrip() {
        return typeoftrip;
    }

    public String getTypeoftrip2() {
        return typeoftrip2;
    }

    /**
     * Returns the fare exactly as passed in, without parsing.
     */
    public String getRuppes() {
        return ruppes;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getVehicle_registration_no() {
        return vehicle_registration_no;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public String getVehicle_brand() {
        return vehicle_brand;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns a value only for objects built by the billing constructor; the same holds for
     * getOnline_payment and getTotal_amount.
     */
    public String getCash_collected() {
        return cash_collected;
    }

    public String getOnline_payment() {
        return online_payment;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    /**
     * Set only by the first constructor; null for objects built by the others.
     */
    public String getTripstatus() {
        return tripstatus;
    }

    /**
     * Null when the billing constructor built the object.
     */
    public String getCustomer_email() {
        return customer_email;
    }
}
