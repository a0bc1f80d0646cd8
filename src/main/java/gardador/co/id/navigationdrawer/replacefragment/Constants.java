/*
 * Server addresses for the car-hire service: a root URL, a host base, and endpoint URLs formed by
 * adding paths to Host.
 */
package gardador.co.id.navigationdrawer.replacefragment;

public class Constants {

    /**
     * RootUrl points to a different server from Host, and none of the endpoints below are built
     * from it.
     */
    public static final String RootUrl = "http://dev.example/app/carhire_services/booking/";
    public static final String Host = "http://api.example:8000/carhire_services/";
    /**
     * Most endpoints end in "?" so that callers can append query parameters directly; EarningList
     * does not.
     */
    public static final String BookingList = Host + "booking/getAllBookings?";
    public static final String DriverList = Host + "driver/getDriverList?";
    public static final String VehicleList = Host + "vehicle/getFleetList?";
    public static final String AsssingList = "";
    public static final String RefuelList = "";
    public static final String EarningList= Host + "booking/getBillingData";
    public static final String Dashboard = Host + "dashboard/getDashboardData?";
    public static final String BookingListSearch = Host + "customers/getBookingList?";
    public static final String BookingListSearchFromBookingId = Host + "booking/getBookingDetails?";
    public static final String CreateBooking = Host + "booking/createBooking?";
    public static final String getsearchdata = Host + "booking/getSearchData?";
    public static final String AssignDriver = Host + "booking/assignBooking?";
    public static final String GetRate = Host + "booking/getRateDate?";
}
