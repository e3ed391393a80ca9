/*
 * Seeds the file with three rooms, one time table for group 1 and four bookings spread over those
 * rooms, then saves once more.
 */
package timeTableModel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import timeTableController.TimeTableController;

public class Main {

	public static void main(String[] args) {

		// database init in xml
		TimeTableController ctrl = new TimeTableController("timeTableDB.xml");
		
		// Rooms set up test
		ctrl.addRoom(1, 50);
		ctrl.addRoom(2, 100);
		ctrl.addRoom(3, 150);
		
		// Time set up
		Calendar c1 = new GregorianCalendar(2016,3,6,8,0);
		// Calendar months count from zero, so the month argument is one below the calendar month.
		Calendar c2 = new GregorianCalendar(2016,3,6,10,0);
		Date d1 = c1.getTime();
		Date d2 = c2.getTime();
		
		Calendar c3 = new GregorianCalendar(2016,3,6,13,0);
		Calendar c4 = new GregorianCalendar(2016,3,6,17,0);
		Date d3 = c3.getTime();
		Date d4 = c4.getTime();
		
		Calendar c5 = new GregorianCalendar(2016,3,7,8,15);
		Calendar c6 = new GregorianCalendar(2016,3,7,11,45);
		Date d5 = c5.getTime();
		Date d6 = c6.getTime();
		
		Calendar c7 = new GregorianCalendar(2016,3,8,16,0);
		Calendar c8 = new GregorianCalendar(2016,3,8,18,0);
		Date d7 = c7.getTime();
		Date d8 = c8.getTime();
		
		//time table init
		ctrl.addTimeTable(1);
		// Booking ids 0 to 3 are unique within group 1, and each room id was added above; on a
		// rerun these adds return false because the file already holds them.
		ctrl.addBooking(1,0, "GS", d1, d2, 1);
		ctrl.addBooking(1,1, "MF", d3, d4, 1);
		ctrl.addBooking(1,2, "GS", d5, d6, 2);
		ctrl.addBooking(1,3, "MF", d7, d8, 3);
		
		ctrl.saveDB();
	}

}
