/*
 * Exercises TimeTableController against real XML database files. Each test opens a controller on a
 * fresh path in a JUnit temporary folder, changes rooms, timetables and bookings through it, and
 * checks the listings, lookups and date tables it returns. Persistence is checked by opening a
 * second controller on the same file. One test also launches timeTableModel.Main in a child JVM
 * and inspects the sample database it writes. Listings are compared as sets, so their order is
 * never asserted.
 */
package timeTableController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimeTableControllerTest {

	/**
	 * TemporaryFolder creates a fresh directory before each test and deletes it afterwards, so
	 * database files never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Converting to a set makes comparisons ignore order, and it also collapses duplicate entries.
	 */
	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * The folder is new but db.xml inside it is not created, so the controller starts on a missing
	 * file.
	 */
	private String dbFile() throws Exception {
		return new File(tmp.newFolder(), "db.xml").getPath();
	}

	/**
	 * Calendar months are zero-based, so month 3 is April 2016.
	 */
	private static Date date(int day, int hour, int minute, int second) {
		return new GregorianCalendar(2016, 3, day, hour, minute, second).getTime();
	}

	/**
	 * Main runs in a separate JVM with this test's classpath and working directory dir, so any
	 * relative output file lands in dir. A non-zero exit status fails the test.
	 */
	private static void runMain(File dir) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "timeTableModel.Main")
				.directory(dir).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@Test
	public void mainWritesTheSampleDatabaseOnce() throws Exception {
		File dir = tmp.newFolder();
		File db = new File(dir, "timeTableDB.xml");
		runMain(dir);
		byte[] first = Files.readAllBytes(db.toPath());
		// After the second run the file must be byte-identical to the first run's output.
		runMain(dir);
		assertArrayEquals(first, Files.readAllBytes(db.toPath()));

		TimeTableController ctrl = new TimeTableController(db.getPath());
		assertEquals(set(" Room : 1 | Capacity : 50", " Room : 2 | Capacity : 100", " Room : 3 | Capacity : 150"),
				set(ctrl.roomsToString()));
		assertEquals(set("1"), set(ctrl.timeTablesIDToString()));
		assertEquals(set("0", "1", "2", "3"), set(ctrl.booksIdToString(1)));
		assertEquals("GS", ctrl.getTeacherLogin(1, 2));
		assertEquals(2, ctrl.getRoom(1, 2));
		// The controller fills these raw Hashtables keyed by booking id, so the int 2 below
		// autoboxes to the matching Integer key.
		Hashtable begins = new Hashtable(), ends = new Hashtable();
		ctrl.getBookingsDate(1, begins, ends);
		assertEquals(date(7, 8, 15, 0), begins.get(2));
	}

	@Test
	public void roomsAreAddedListedAndRemoved() throws Exception {
		TimeTableController ctrl = new TimeTableController(dbFile());
		assertTrue(ctrl.addRoom(1, 50));
		assertTrue(ctrl.addRoom(2, 100));
		assertFalse(ctrl.addRoom(1, 70));
		assertEquals(set("1", "2"), set(ctrl.roomsIdToString()));
		assertEquals(set(" Room : 1 | Capacity : 50", " Room : 2 | Capacity : 100"), set(ctrl.roomsToString()));
		assertTrue(ctrl.removeRoom(1));
		assertFalse(ctrl.removeRoom(1));
		assertEquals(set("2"), set(ctrl.roomsIdToString()));
	}

	@Test
	public void timeTablesAreAddedListedAndRemoved() throws Exception {
		TimeTableController ctrl = new TimeTableController(dbFile());
		assertTrue(ctrl.addTimeTable(1));
		assertTrue(ctrl.addTimeTable(2));
		assertFalse(ctrl.addTimeTable(1));
		assertEquals(set("1", "2"), set(ctrl.timeTablesIDToString()));
		assertTrue(ctrl.removeTimeTable(1));
		assertFalse(ctrl.removeTimeTable(1));
		assertEquals(set("2"), set(ctrl.timeTablesIDToString()));
	}

	@Test
	public void bookingsAreAddedReadAndRemoved() throws Exception {
		TimeTableController ctrl = new TimeTableController(dbFile());
		ctrl.addRoom(1, 50);
		ctrl.addRoom(2, 100);
		ctrl.addTimeTable(1);
		ctrl.addTimeTable(2);
		assertTrue(ctrl.addBooking(1, 0, "GS", date(6, 8, 0, 0), date(6, 10, 0, 0), 1));
		assertTrue(ctrl.addBooking(1, 4, "MF", date(7, 13, 0, 0), date(7, 17, 0, 0), 2));
		// Id 4 already exists in timetable 1, so this booking is refused. The next line accepts
		// the same id in timetable 2, which shows that ids are scoped per timetable.
		assertFalse(ctrl.addBooking(1, 4, "XX", date(8, 8, 0, 0), date(8, 9, 0, 0), 1));
		assertTrue(ctrl.addBooking(2, 4, "XX", date(8, 8, 0, 0), date(8, 9, 0, 0), 1));
		// Room 9 was never added, so a booking that uses it is refused.
		assertFalse(ctrl.addBooking(1, 5, "XX", date(8, 8, 0, 0), date(8, 9, 0, 0), 9));

		assertEquals(set("0", "4"), set(ctrl.booksIdToString(1)));
		// With ids 0 and 4 present, the expected value is 5, one above the highest id.
		assertEquals(5, ctrl.getBookingsMaxId(1));
		assertEquals("MF", ctrl.getTeacherLogin(1, 4));
		assertEquals(2, ctrl.getRoom(1, 4));
		Hashtable begins = new Hashtable(), ends = new Hashtable();
		ctrl.getBookingsDate(1, begins, ends);
		assertEquals(2, begins.size());
		assertEquals(date(7, 13, 0, 0), begins.get(4));
		assertEquals(date(7, 17, 0, 0), ends.get(4));

		assertTrue(ctrl.removeBook(1, 0));
		assertFalse(ctrl.removeBook(1, 0));
		// Timetable 3 does not exist, so removal fails and timetable 2's booking 4 is left in
		// place.
		assertFalse(ctrl.removeBook(3, 4));
		assertEquals(set("4"), set(ctrl.booksIdToString(1)));
		assertEquals(set("4"), set(ctrl.booksIdToString(2)));
	}

	@Test
	public void eachChangeIsSavedAtOnce() throws Exception {
		String file = dbFile();
		TimeTableController ctrl = new TimeTableController(file);
		ctrl.addRoom(3, 150);
		ctrl.addTimeTable(1);
		ctrl.addBooking(1, 2, "GS", date(7, 8, 15, 30), date(7, 11, 45, 59), 3);

		// No save call is made, yet a second controller reading the same file must already see all
		// three changes.
		TimeTableController other = new TimeTableController(file);
		assertEquals(set(" Room : 3 | Capacity : 150"), set(other.roomsToString()));
		assertEquals(set("2"), set(other.booksIdToString(1)));
		assertEquals("GS", other.getTeacherLogin(1, 2));
		assertEquals(3, other.getRoom(1, 2));
		Hashtable begins = new Hashtable(), ends = new Hashtable();
		other.getBookingsDate(1, begins, ends);
		// Minutes and seconds, such as 15:30 and 45:59, must survive the round trip through the
		// file.
		assertEquals(date(7, 8, 15, 30), begins.get(2));
		assertEquals(date(7, 11, 45, 59), ends.get(2));

		ctrl.removeBook(1, 2);
		// other keeps its earlier state until loadDB rereads the file, which by then reflects
		// ctrl's removal.
		assertTrue(other.loadDB());
		assertEquals(0, other.booksIdToString(1).length);
	}

	@Test
	public void loadingAMissingFileGivesAnEmptyDatabase() throws Exception {
		TimeTableController ctrl = new TimeTableController(dbFile());
		// A missing file makes loadDB return false and leaves both the room and timetable listings
		// empty.
		assertFalse(ctrl.loadDB());
		assertEquals(0, ctrl.roomsIdToString().length);
		assertEquals(0, ctrl.timeTablesIDToString().length);
	}
}
