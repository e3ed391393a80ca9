package timeTableModel;

/**
 *  Dans le model : Room est un tuple de la table Rooms de la database
 */

/**
 * 
 * @see TimeTableDatabase
 *
 */
public final class Room {

	private int roomId = 0;
	private int capacity = 0;
	
	public Room(int roomId,int capacity) {
		this.roomId = roomId;
		this.capacity = capacity;
	}
	
	public final int getRoomId() { return roomId; }
	public final int getCapacity() { return capacity; }
	
	/**
	 * Example for room 2 with capacity 100: " Room : 2 | Capacity : 100".
	 */
	public final String toString() {
		return " Room : " + roomId + " | Capacity : " + capacity ;
	}

	
}
