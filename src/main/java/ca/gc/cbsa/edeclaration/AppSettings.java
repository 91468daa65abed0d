/*
 * Keeps the app's saved declaration progress and user choices in a private SharedPreferences file,
 * and holds two name-sorted traveller lists in memory, each with its own cursor. obtain creates
 * the single instance and getInstance returns it afterwards; getInstance returns null until obtain
 * has run, and the static cancelNotification depends on that. Every setter writes through one
 * shared editor and applies at once, so the getters see new values right away. The saved status
 * number decides which screen getResumeActivity reopens and whether the declaration timestamp is
 * kept.
 */
package ca.gc.cbsa.edeclaration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * A class used to get and set user preferences for the app.
 */
@SuppressWarnings("unchecked")
public class AppSettings {
    /**
     * One editor is reused by every setter, and each put is followed by apply, so a write doesn't
     * wait for the disk.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;
    /**
     * Set once, by the first call to obtain, and never replaced.
     */
    private static AppSettings instance;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA);
    /**
     * Kept in memory only, not in the preferences, and null until setGroupTravellers runs, so the
     * navigation methods need that call first.
     */
    private ArrayList<Traveller> groupTravellers = null;
    /**
     * Index of the current entry in groupTravellers. For a non-empty list it stays within 0 to
     * size-1, because next and previous stop at the ends.
     */
    private int groupIndex = 0;
    private ArrayList<Traveller> travellers = null;
    private int travellerIndex = 0;

    //Only let Application-level Context be passed in, to prevent memory leaks
    private AppSettings(Context context) {
        this.context = context;
        prefs = context.getApplicationContext().getSharedPreferences(
                "UserPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Builds a PendingIntent equal to one aimed at ShowNotification with request code 0, so
     * AlarmManager matches it and cancels an alarm set with that intent. obtain must have run
     * first.
     */
    public static void cancelNotification() {
        AlarmManager am = (AlarmManager) getInstance().context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(getInstance().context, ShowNotification.class);
        PendingIntent pi = PendingIntent.getBroadcast(getInstance().context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first calls can't create two instances. Only the first caller's
     * context is used; later arguments are ignored.
     */
    public static synchronized AppSettings obtain(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    //SETTERS
    public void setGroupExceedsExemptions(String exceedsExemptions) {
        editor.putString("groupExceedsExemptions", exceedsExemptions).apply();
    }

    public void setLanguage(String language) {
        editor.putString("language", language).apply();
    }

    public void setProvinceStateResidence(String provinceStateResidence) {
        editor.putString("provinceStateResidence", provinceStateResidence).apply();
    }

    /**
     * Only the first call records a time. While the status is already 6, further calls keep the
     * original timestamp.
     */
    public void markReviewed() {
        if (getDeclarationStatus() != 6) {
            long declarationTimestamp = System.currentTimeMillis();
            setDeclarationStatus(6);
            setDeclarationTimestamp(declarationTimestamp);
        }
    }

    /**
     * Sorts the given list in place by name, so the caller's own list is reordered as well, and
     * moves the cursor back to the first entry.
     */
    public void setGroupTravellers(ArrayList<Traveller> travellers) {
        groupTravellers = travellers;
        Collections.sort(groupTravellers, Traveller.nameComparator());
        groupIndex = 0;
    }

    public void setTravellers(ArrayList<Traveller> travellers) {
        this.travellers = travellers;
        Collections.sort(this.travellers, Traveller.nameComparator());
        travellerIndex = 0;
    }

    /**
     * Removing every key sends each getter back to its default. For example, the status becomes 0,
     * so getResumeActivity picks the flight information screen.
     */
    public void clearAll() {
        editor.clear().apply();
        cancelNotification();
    }

    /**
     * Unlike clearAll, this keeps the language, residence, arrival airport and first-run values.
     */
    public void reset() {
        setDeclarationStatus(0);
        setGroupExceedsExemptions(null);
        setDeclarationTimestamp(0L);
        cancelNotification();
    }

    // GETTERS
    public long getArrivalAirport() {
        return prefs.getLong("arrivalAirport", 0L);
    }

    public String getCountryResidence() {
        return prefs.getString("countryResidence", "");
    }

    public Traveller getCurrentGroupTraveller() {
        return getGroupTravellers().get(groupIndex);
    }

    public Traveller getCurrentTraveller() {
        return getTravellers().get(travellerIndex);
    }

    public int getDeclarationStatus() {
        return prefs.getInt("declarationStatus", 0);
    }

    public long getDeclarationTimestamp() {
        return prefs.getLong("declarationTimestamp", 0L);
    }

    public Boolean getFirstRun() {
        return prefs.getBoolean("firstRun", true);
    }

    /**
     * Maps the saved status to the screen to reopen: 0 is flight information, 1 is the traveller
     * group, 3 is questions, 4 to 6 are review, and any other value is the main screen.
     */
    public Class getResumeActivity() {
        Class resumeClass;

        switch (getDeclarationStatus()) {
            case 0:
                resumeClass = FlightInformationActivity.class;
                break;

            case 1:
                resumeClass = TravellerGroupActivity.class;
                break;

            // Reloads the active travellers into the group list, which resets its cursor, then
            // chooses the next screen from the first traveller by name. This needs at least one
            // active traveller with a citizenship value. For example, residence "CAN" with a
            // citizen opens exemptions, a non-resident citizen opens allowances, and any
            // non-citizen opens trip purpose.
            case 2:
                DeclarationRepository db = DeclarationRepository.getInstance(context);
                ArrayList<Traveller> travellers = db.getActiveTravellersBasic();
                setGroupTravellers(travellers);
                Traveller firstTraveller = AppSettings.getInstance().getGroupTravellers().get(0);
                Boolean canadianResident = AppSettings.getInstance().getCountryResidence().equals("CAN");
                Boolean firstTravellerCitizen = firstTraveller.getCanadianCitizen().equals("Y");
                if (canadianResident && firstTravellerCitizen) {
                    resumeClass = ExemptionsActivity.class;
                } else if (canadianResident && !firstTravellerCitizen) {
                    resumeClass = TripPurposeActivity.class;
                } else if (!canadianResident && firstTravellerCitizen) {
                    resumeClass = AllowancesActivity.class;
                } else {
                    resumeClass = TripPurposeActivity.class;
                }
                break;

            case 3:
                resumeClass = QuestionsActivity.class;
                break;

            case 4:
            case 5:
            case 6:
                resumeClass = ReviewActivity.class;
                break;

            default:
                resumeClass = MainActivity.class;
                break;
        }

        return resumeClass;
    }

    public String getGroupExceedsExemptions() {
        return prefs.getString("groupExceedsExemptions", null);
    }

    public String getLanguage() {
        return prefs.getString("language", "en");
    }

    public Traveller nextGroupTraveller() {
        // Returns null without moving when the cursor is already on the last entry. With 3
        // travellers at index 2, 3 > 2, so it returns null; an empty list also gives null.
        if (groupIndex + 1 > groupTravellers.size() - 1) {
            return null;
        } else {
            groupIndex = groupIndex + 1;
            return getGroupTravellers().get(groupIndex);
        }
    }

    public Traveller nextTraveller() {
        if (travellerIndex + 1 > travellers.size() - 1) {
            return null;
        } else {
            travellerIndex = travellerIndex + 1;
            return getTravellers().get(travellerIndex);
        }
    }

    /**
     * At index 0 it returns null and the cursor stays there.
     */
    public Traveller previousGroupTraveller() {
        if (groupIndex - 1 < 0) {
            return null;
        } else {
            groupIndex = groupIndex - 1;
            return getGroupTravellers().get(groupIndex);
        }
    }

    public Traveller previousTraveller() {
        if (travellerIndex - 1 < 0) {
            return null;
        } else {
            travellerIndex = travellerIndex - 1;
            return getTravellers().get(travellerIndex);
        }
    }

    public String getProvinceStateResidence() {
        return prefs.getString("provinceStateResidence", "");
    }

    public ArrayList<Traveller> getGroupTravellers() {
        return groupTravellers;
    }

    public ArrayList<Traveller> getTravellers() {
        return travellers;
    }

    public void setArrivalAirport(long arrivalAirport) {
        editor.putLong("arrivalAirport", arrivalAirport).apply();
    }

    public void setCountryResidence(String countryResidence) {
        editor.putString("countryResidence", countryResidence).apply();
    }

    /**
     * Any status other than 6 sets the timestamp to zero, so only a reviewed declaration keeps
     * one.
     */
    public void setDeclarationStatus(int declarationStatus) {
        editor.putInt("declarationStatus", declarationStatus).apply();
        if (declarationStatus != 6) {
            setDeclarationTimestamp(0L);
        }
    }

    public void setDeclarationTimestamp(long declarationTimestamp) {
        editor.putLong("declarationTimestamp", declarationTimestamp).apply();
    }

    public void setFirstRun(Boolean firstRun) {
        editor.putBoolean("firstRun", firstRun).apply();
    }
}
