/*
 * Stores and reads a customs declaration's traveller answers in a local SQLite database, through
 * one shared instance whose database is opened for writing when the instance is first created.
 * Each traveller is a row in the Traveller table keyed by _id, with 'Y'/'N' text flags such as
 * active_declaration and per-trip answer columns that setters change one or two at a time; the
 * Declaration table holds the arrival origin. Read methods pick subsets by these flags, copy each
 * cursor row into a Traveller and attach grouped answers (Exemptions, TripPurpose,
 * AllowanceAnswers, QuestionAnswers), closing the cursor afterwards. Reset methods null the answer
 * columns so a traveller can start a new trip.
 */
package ca.gc.cbsa.edeclaration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DeclarationRepository {
	
	/**
	 * The single shared instance, created lazily by getInstance and never reset in this class.
	 */
	private static DeclarationRepository instance;
	
	private DatabaseHelper dbHelper;
	/**
	 * Opened once in the constructor and reused by every query, update and delete.
	 */
	private SQLiteDatabase database; 
		
	private DeclarationRepository(Context context){
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * synchronized so two concurrent first calls cannot build two repositories; storing the
	 * application context rather than the caller's keeps the singleton from holding a short-lived
	 * Activity, and contexts passed on later calls are ignored.
	 */
	public static synchronized DeclarationRepository getInstance(Context context){
		if (instance == null){
			instance = new DeclarationRepository(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Returns every traveller whose exceed_allowances is 'Y', with no active_declaration filter,
	 * filling only identity and residence fields; an empty table gives an empty list.
	 */
	public ArrayList<Traveller> getTravellersExceedingAllowances(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen",
				"country_residence", "province_state_residence"};
		
		String whereClause = "exceed_allowances='Y'";
		
		// Cursor indexes follow the order of columns, so index 0 is _id and 4 is
		// province_state_residence; the finally block closes the cursor even if building a
		// Traveller throws.
		Cursor cursor = database.query(false, "Traveller", columns,
				whereClause, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}		
		
		return travellers;
		
	}

	/**
	 * Like the allowance query but keyed on exceed_exemptions='Y', and columns 5 to 8 are wrapped
	 * into an Exemptions object attached to each traveller.
	 */
	public ArrayList<Traveller> getTravellersExceedingExemptions(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence",
				"province_state_residence", "absence", "value_goods",
				"exceed_exemptions", "exceed_alcohol_tobacco"};
		
		String whereClause = "exceed_exemptions='Y'";
		
		Cursor cursor = database.query(false, "Traveller", columns,
				whereClause, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4));
				traveller.setExemptions(new Exemptions(cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}		
		
		return travellers;
		
	}	
	
	//all travellers, each with its active_declaration flag
	public ArrayList<Traveller> getActiveTravellers(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", 
				"province_state_residence", "active_declaration"};
		
		// No where clause, so inactive travellers are returned as well. Column 5 is the
		// active_declaration flag ('Y' or 'N'), and it is handed to setActiveDeclaration.
		Cursor cursor = database.query(true, "Traveller", columns,
				null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4));
				traveller.setActiveDeclaration(cursor.getString(5));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}		
		
		return travellers;
		
	}	
	
	/**
	 * Counterpart matching 'N'; a row whose exceed_exemptions is NULL matches neither this query
	 * nor getTravellersExceedingExemptions.
	 */
	public ArrayList<Traveller> getTravellersNotExceedingExemptions(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence",
				"province_state_residence", "absence", "value_goods",
				"exceed_exemptions", "exceed_alcohol_tobacco"};
		
		String whereClause = "exceed_exemptions='N'";
		
		Cursor cursor = database.query(false, "Traveller", columns,
				whereClause, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4));
				traveller.setExemptions(new Exemptions(cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}		
		
		return travellers;
		
	}	
	
	///active declaration
	public long setActiveDeclaration(int travellerNumber, Boolean active){
		ContentValues values = new ContentValues();
		values.put("active_declaration", active?"Y":"N");			
		return database.update("Traveller", values, "_id="+travellerNumber, null);
	}

	/**
	 * Applies the same absence answer to every active traveller in a single update and returns how
	 * many rows changed.
	 */
	public long setAbsenceForActive(String absence){
		ContentValues values = new ContentValues();		
		values.put("absence", absence);	
		return database.update("Traveller", values, "active_declaration='Y'", null);	
	}
	
	/**
	 * The null where clause means every traveller row, active or not, gets the same country and
	 * province/state.
	 */
	public long setResidenceForAll(String country, String province_state){
		ContentValues values = new ContentValues();
		values.put("country_residence", country);	
		values.put("province_state_residence", province_state);				
		return database.update("Traveller", values, null, null);
	}
	
	///general data updates for a single traveller
	public long updateNameAndCitizenship(int travellerNumber, String nickname, String canadianCitizen){
		// travellerNumber is an int, so the concatenated clause is always a single numeric _id
		// test, for example "_id=3".
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();
		values.put("nickname", nickname);
		values.put("canadian_citizen", canadianCitizen);			
		return database.update("Traveller", values, whereClause, null);
	}

	public long setAbsence(int travellerNumber, String absence){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("absence", absence);	
		return database.update("Traveller", values, whereClause, null);	
	}		
	
	/**
	 * Sets both stay columns in one update so the duration and the allowance flag change together.
	 */
	public long setDurationAndAllowances(int travellerNumber, String duration, String exceedAllowances){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("duration_stay", duration);
		values.put("exceed_allowances", exceedAllowances);			
		return database.update("Traveller", values, whereClause, null);
	}

	/**
	 * The Boolean is turned into the same 'Y'/'N' text that getTravellersExceedingAllowances
	 * filters on.
	 */
	public long setExceedAllowances(int travellerNumber, Boolean exceeded){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("exceed_allowances", exceeded?"Y":"N");			
		return database.update("Traveller", values, whereClause, null);
	}

	public long setExceedExemptions(int travellerNumber, Boolean exceeded){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("exceed_exemptions", exceeded?"Y":"N");			
		return database.update("Traveller", values, whereClause, null);
	}


	/**
	 * Both values are stored as text exactly as given, without any check on their form.
	 */
	public long setGoodsAndAlcoholTobacco(int travellerNumber, String goodsValue, String alcoholTobacco){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("value_goods", goodsValue);			
		values.put("exceed_alcohol_tobacco", alcoholTobacco);		
		return database.update("Traveller", values, whereClause, null);
	}
	
	public long setPurposeTrip(int travellerNumber, String purposeTrip){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();		
		values.put("purpose_trip", purposeTrip);			
		return database.update("Traveller", values, whereClause, null);
	}		
	
	/**
	 * Maps question numbers 1 to 6 onto columns q1 to q6; any other number returns -1 before
	 * touching the database, which callers can tell apart from an update count, which is never
	 * negative.
	 */
	public long setQuestionAnswer(int questionNumber, int travellerNumber, String answer){
		String whereClause = "_id="+travellerNumber;
		String column = "";		
		
		switch(questionNumber){
		case 1:
			column = "q1";
			break;
		case 2:
			column = "q2";
			break;
		case 3:
			column = "q3";
			break;		
		case 4:
			column = "q4";
			break;
		case 5:
			column = "q5";
			break;
		case 6:
			column = "q6";
			break;						
		default:
			return -1;
		}
			
		ContentValues values = new ContentValues();	
		values.put(column, answer);		
		
		return database.update("Traveller", values, whereClause, null);
	}				

	/**
	 * Changes only duration_stay, leaving exceed_allowances as it was.
	 */
	public long setDurationStay(int travellerNumber, String durationStay){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();	
		values.put("duration_stay", durationStay);			
		return database.update("Traveller", values, whereClause, null);		
	}
	
	/**
	 * Empties both tables, removing every traveller and the stored declaration.
	 */
	public void clearAll(){
		database.delete("Traveller", null, null);
		database.delete("Declaration", null, null);		
	}
	
	public boolean hasActiveDeclaration(int travellerNumber){
		String[] columns = {"_id"};
		String whereClause = "active_declaration='Y'";
		
		boolean hasActive = false;
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, null, null, null, null, null);
		if (cursor.getCount() > 0)
			hasActive = true;
		
		cursor.close();
		return hasActive;		
	}

	/**
	 * Nicknames compare case-insensitively, and a match on the caller's own _id is not a conflict,
	 * so a traveller can keep its nickname when edited. Example: with a row (_id 2, "sam"),
	 * isNicknameTaken(2, "Sam") is false and isNicknameTaken(5, "SAM") is true.
	 */
	public boolean isNicknameTaken(int travellerNumber, String nickname){
		String[] columns = {"_id", "nickname"};
		String whereClause = "nickname=? COLLATE NOCASE";
		String[] values = {nickname};
		
		boolean isTaken = false;
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			if (cursor.getInt(0) != travellerNumber)
				isTaken = true;
		}
		
		cursor.close();
		return isTaken;		
	}
	
	/**
	 * Nulls both goods columns; getGoodsDetails then returns a GoodsValues holding nulls rather
	 * than its defaults, because the row still exists.
	 */
	public long clearGoods(int travellerNumber){
		String whereClause = "_id="+travellerNumber;
		ContentValues values = new ContentValues();			
		values.putNull("value_goods");		
		values.putNull("exceed_alcohol_tobacco");
		return database.update("Traveller", values, whereClause, null);
	}	
	
	//the declaration is kept as a single row with id 0, replaced on every insert
	public long insertDeclaration(String arriving_from){
		ContentValues values = new ContentValues();
		values.put("_id", 0);
		values.put("arriving_from", arriving_from);
		// CONFLICT_REPLACE removes the existing row with the same _id before inserting, so a
		// repeat call overwrites arriving_from instead of failing on the duplicate key.
		return database.insertWithOnConflict("Declaration", null, values, SQLiteDatabase.CONFLICT_REPLACE);		
	}
	
	/**
	 * Returns the new row's _id, or -1 if the insert fails; answer columns are not set here and
	 * are filled later by the setters.
	 */
	public long insertTraveller(String nickname, String canadian, Boolean active){
		ContentValues values = new ContentValues();
		values.put("nickname", nickname);
		values.put("canadian_citizen", canadian);
		//residence fields default to the values held in the app settings
		values.put("country_residence", AppSettings.getInstance().getCountryResidence());			
		values.put("province_state_residence", AppSettings.getInstance().getProvinceStateResidence());			
		values.put("active_declaration", active?"Y":"N");		
		return database.insert("Traveller", null, values);
	}	
	
	/**
	 * getActiveTravellers returns every row whatever its flag, so this deactivates and clears the
	 * answers of every traveller, one update each, then deletes the declaration row.
	 */
	public void clearActiveTravellers(){
		ArrayList<Traveller> travellers = getActiveTravellers();
		for(Traveller traveller : travellers){
			deactivateTraveller(traveller.getTravellerNumber());
		}
		database.delete("Declaration", null, null);
	}	

	//clears the per-trip answers of all inactive travellers
	public long resetInactiveTravellers(){
		ContentValues values = new ContentValues();
		values.putNull("absence");
		values.putNull("value_goods");
		values.putNull("exceed_exemptions");
		values.putNull("purpose_trip");
		values.putNull("duration_stay");
		values.putNull("exceed_allowances");
		values.putNull("q1");
		values.putNull("q2");
		values.putNull("q3");
		values.putNull("q4");
		values.putNull("q5");
		values.putNull("q6");
		// Only rows flagged 'N' are touched, so active travellers keep their answers; the return
		// is the count of rows reset.
		return database.update("Traveller", values, "active_declaration=?", new String[]{"N"});
	}
	
	/**
	 * Removes the row outright and returns the number of rows deleted, 0 when no traveller has
	 * that _id.
	 */
	public long deleteTraveller(int traveller_number){
		String whereClause = "_id="+traveller_number;
		return database.delete("Traveller", whereClause, null);
	}	
	
	/**
	 * Marks the traveller inactive and nulls every per-trip answer, including goods, stay and q1
	 * to q6, so a later reactivation starts from blank answers while nickname, citizenship and
	 * residence stay.
	 */
	public long deactivateTraveller(int traveller_number){
		String whereClause = "_id="+traveller_number;
		ContentValues values = new ContentValues();
		values.put("active_declaration", "N");
		values.putNull("absence");
		values.putNull("value_goods");
		values.putNull("exceed_exemptions");
		values.putNull("exceed_alcohol_tobacco");		
		values.putNull("purpose_trip");
		values.putNull("duration_stay");
		values.putNull("exceed_allowances");

		values.putNull("q1");
		values.putNull("q2");
		values.putNull("q3");
		values.putNull("q4");
		values.putNull("q5");
		values.putNull("q6");		
		
		return database.update("Traveller", values, whereClause, null);
	}	
	
	/**
	 * Active travellers with canadian_citizen 'Y'; both values are bound as ? arguments rather
	 * than concatenated.
	 */
	public ArrayList<Traveller> getActiveCanadianTravellers(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		String whereClause = "active_declaration=? AND canadian_citizen=?";		
		String[] values = {"Y", "Y"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		return travellers;
	}
	
	/**
	 * Active non-citizens, each with its purpose_trip from index 5 wrapped in a TripPurpose.
	 */
	public ArrayList<Traveller> getActiveNonCanadianTravellers(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence", "purpose_trip"};
		String whereClause = "active_declaration=? AND canadian_citizen=?";		
		String[] values = {"Y", "N"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				traveller.setTripPurpose(new TripPurpose(cursor.getString(5)));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		return travellers;
	}	
	
	
	/**
	 * Active non-citizens whose trip purpose is unset or lacks a D, each with duration_stay and
	 * exceed_allowances attached as AllowanceAnswers.
	 */
	public ArrayList<Traveller> getActiveTravellersWithStayDetails(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence", "duration_stay", "exceed_allowances"};
		// Travellers with no purpose yet are kept by the IS NULL branch; the pattern drops any
		// purpose containing D or d, since SQLite LIKE ignores ASCII case.
		String whereClause = "active_declaration=? AND canadian_citizen=? AND (purpose_trip IS NULL OR purpose_trip NOT LIKE ?)";		
		String[] values = {"Y", "N", "%D%"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				traveller.setStay(new AllowanceAnswers(cursor.getString(5), cursor.getString(6)));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		return travellers;
	}			
	
	//done in two queries: NOT LIKE does not match rows where purpose_trip is NULL
	public ArrayList<Traveller> getActiveTravellersWithoutTripPurpose(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		String whereClause = "active_declaration=? AND purpose_trip NOT LIKE ?";		
		String[] values = {"Y", "%D%"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		
		// This second query appends the travellers with no purpose after those from the first, so
		// the two sets cannot overlap but the combined list is not in one overall order.
		columns = new String[]{"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		whereClause = "active_declaration=? AND purpose_trip IS NULL";		
		values = new String[]{"Y"};
		cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}		
		
		
		return travellers;
	}	
	
	/**
	 * NOT LIKE 'CAN' has no wildcard, so it acts as a case-insensitive "not equal to CAN"; a NULL
	 * country_residence makes the condition NULL and leaves that traveller out.
	 */
	public ArrayList<Traveller> getActiveTravellersOutsideCanada(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		String whereClause = "active_declaration=? AND country_residence NOT LIKE ? AND (purpose_trip IS NULL OR purpose_trip NOT LIKE ?)";		
		String[] values = {"Y", "CAN", "%D%"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}				
		
		return travellers;		
	}
	
	/**
	 * Active travellers with identity and residence fields only, and no answer groups attached.
	 */
	public ArrayList<Traveller> getActiveTravellersBasic(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		String whereClause = "active_declaration=?";		
		String[] values = {"Y"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		
		return travellers;
	}	
	
	/**
	 * Returns null when the Declaration table is empty; otherwise the first row's arriving_from,
	 * which insertDeclaration keeps as the only row.
	 */
	public ObjectTypeDescriptor getDeclaration(){
		ObjectTypeDescriptor flight_info = null;
		String[] columns = {"arriving_from"};

		Cursor cursor = database.query(false, "Declaration", columns,
				null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0){
			  cursor.moveToFirst();
				try {
					flight_info = new ObjectTypeDescriptor(cursor.getString(0));
				} finally {
					cursor.close();
				}				
			} else if (cursor != null) {
				cursor.close();
			}
		return flight_info;
	}
	
	/**
	 * Loads every answer group for active travellers: indexes 6 to 9 form Exemptions, 10
	 * TripPurpose, 11 and 12 AllowanceAnswers, and 13 to 18 QuestionAnswers.
	 */
	public ArrayList<Traveller> getActiveTravellersFull(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence",
				"active_declaration", "absence", "value_goods",
				"exceed_exemptions", "exceed_alcohol_tobacco", 
				"purpose_trip","duration_stay", "exceed_allowances",
				"q1", "q2", "q3", "q4", "q5", "q6"};

		String whereClause = "active_declaration=?";		
		String[] values = {"Y"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				traveller.setExemptions(new Exemptions(cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9)));
				traveller.setTripPurpose(new TripPurpose(cursor.getString(10)));
				traveller.setStay(new AllowanceAnswers(cursor.getString(11), cursor.getString(12)));
				traveller.setQuestions(new QuestionAnswers(cursor.getString(13), cursor.getString(14), cursor.getString(15), 
						cursor.getString(16), cursor.getString(17), cursor.getString(18)));
				travellers.add(traveller);
			}
		} finally {
			cursor.close();
		}
		
		return travellers;
	}
	
	/**
	 * Precondition: a row with this _id must exist, since moveToFirst on an empty cursor leaves
	 * getInt with no row to read and it throws; the finally block still closes the cursor.
	 */
	public Traveller getTraveller(int traveller_number) {
		String whereClause = "_id="+traveller_number;		
		
		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence"};
		Cursor cursor = database.query(false, "Traveller", columns, whereClause, null, null,
				null, null, null, null);
		try {
			cursor.moveToFirst();
			return new Traveller(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3),cursor.getString(4));			
		} finally {
			cursor.close();
		}		
	}
	
	/**
	 * Same precondition as getTraveller; the result is null when the traveller has not answered
	 * absence.
	 */
	public String getAbsence(int travellerNumber){
		String[] columns = {"absence"};
		Cursor cursor = database.query(true, "Traveller", columns,
				"_id="+travellerNumber, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Unlike getTraveller, returns null when no row has this _id, and an AllowanceAnswers holding
	 * nulls when the row exists but is unanswered.
	 */
	public AllowanceAnswers getStayDetails(int traveller_id){
		AllowanceAnswers allowance_answers = null;
		
		String[] columns = {"duration_stay", "exceed_allowances"};
		
		Cursor cursor = database.query(false, "Traveller", columns,
				"_id="+traveller_id, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0){
			  cursor.moveToFirst();
				try {
					allowance_answers = new AllowanceAnswers(cursor.getString(0), cursor.getString(1));
				} finally {
					cursor.close();
				}				
			} else if (cursor != null) {
				cursor.close();
			}
		return allowance_answers;
	}
	
	/**
	 * Needs an existing row; returns the stored 'Y'/'N' text, or null when unset.
	 */
	public String getExceedExemptions(int travellerNumber){
		String whereClause = "_id="+travellerNumber;		
		
		String[] columns = {"exceed_exemptions"};
		Cursor cursor = database.query(false, "Traveller", columns, whereClause, null, null,
				null, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Starts from fixed defaults that are replaced only if a matching row is read, so an unknown
	 * id still yields a non-null result; the loop keeps the last row read.
	 */
	public GoodsValues getGoodsDetails(int travellerNumber){

		String whereClause = "_id="+travellerNumber;
		String[] columns = {"value_goods", "exceed_alcohol_tobacco"};
		Cursor cursor = database.query(true, "Traveller", columns, whereClause, null, null, null, null, null, null);

		GoodsValues goodsValues = new GoodsValues("500", "Y");
		
		try {
			while (cursor.moveToNext()) {
				goodsValues = new GoodsValues(cursor.getString(0), cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
		return goodsValues;
	}
	
	/**
	 * Null when no traveller has this _id; a TripPurpose wrapping null when the row exists but
	 * purpose_trip is unset.
	 */
	public TripPurpose getPurposeTrip(int traveller_number){
		TripPurpose tripPurpose = null;
		String[] columns = {"purpose_trip"};

		Cursor cursor = database.query(false, "Traveller", columns,
				"_id="+traveller_number, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0){
			  cursor.moveToFirst();
				try {
					tripPurpose =new TripPurpose(cursor.getString(0));
				} finally {
					cursor.close();
				}				
			} else if (cursor != null) {
				cursor.close();
			}
		return tripPurpose;
	}	
	
	/**
	 * Three outcomes: null for a question number outside 1 to 6, "N" when no row has this _id,
	 * otherwise the stored value, which is null if unanswered. Example: getQuestionAnswer(4, 7)
	 * with no traveller 4 gives "N".
	 */
	public String getQuestionAnswer(int travellerNumber, int questionNumber){
		String column = null;
		String answer = "N";
		
		switch(questionNumber){
		case 1:
			column = "q1";
			break;
		case 2:
			column = "q2";
			break;
		case 3:
			column = "q3";
			break;		
		case 4:
			column = "q4";
			break;
		case 5:
			column = "q5";
			break;
		case 6:
			column = "q6";
			break;						
		default:
			return null;
		}
		
		String[] columns = {column};
		Cursor cursor = database.query(true, "Traveller", columns,
				"_id="+travellerNumber, null, null, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0){
			  cursor.moveToFirst();
			  answer = cursor.getString(0);
		}
		
		cursor.close();
		return answer;
	}
	
	/**
	 * Active travellers with q1 to q6 attached as QuestionAnswers; when none are active the list
	 * is returned empty.
	 */
	public ArrayList<Traveller> getActiveTravellersWithQuestions(){
		ArrayList<Traveller> travellers = new ArrayList<Traveller>();

		String[] columns = {"_id", "nickname", "canadian_citizen", "country_residence", "province_state_residence", "q1", "q2", "q3", "q4", "q5", "q6"};
		String whereClause = "active_declaration =?";		
		String[] values = {"Y"};
		
		Cursor cursor = database.query(true, "Traveller", columns,
				whereClause, values, null, null, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0){
			  // The first row is read outside the loop, so moveToNext then continues from the
			  // second row.
			  cursor.moveToFirst();
				Traveller traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
				traveller.setQuestions(new QuestionAnswers(cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
				travellers.add(traveller);
				try {
					while (cursor.moveToNext()) {
						traveller = new Traveller(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4));
						traveller.setQuestions(new QuestionAnswers(cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
						travellers.add(traveller);
					}
				} finally {
					cursor.close();
				}				
			} else if (cursor != null) {
				cursor.close();
			}
		return travellers;
	}	
	
}
