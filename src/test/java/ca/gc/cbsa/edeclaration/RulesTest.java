/*
 * Checks the rules the screens depend on, using the shared settings and db objects and the
 * household and traveller helpers. It covers how declaration status, its review timestamp and the
 * two kinds of reset behave, and which screen a resumed declaration opens. It also covers how
 * traveller lists are sorted and filtered, how question answers are stored and cleared, and what
 * encryption and a traveller's serialized record produce. The int that traveller returns is the
 * traveller's id, which later db calls take back.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on: settings, the repository's filters, the code's encryption and serialization. */
public class RulesTest extends AppTest {

    /**
     * Reduces a traveller list to its names in list order, so one List.of comparison checks both
     * which travellers a query returns and their order.
     */
    private static List<String> names(List<Traveller> travellers) {
        List<String> names = new ArrayList<>();
        for (Traveller traveller : travellers) {
            names.add(traveller.getName());
        }
        return names;
    }

    @Test
    public void statusKeepsATimestampOnlyOnceReviewed() {
        // A language other than the default tells reset, which keeps it, apart from clearAll,
        // which brings back "en".
        settings.setLanguage("fr");
        household("USA", "NY");
        settings.markReviewed();
        long timestamp = settings.getDeclarationTimestamp();
        assertEquals(6, settings.getDeclarationStatus());
        assertTrue(timestamp > 0);
        // A second review must not move the timestamp, so the timestamp records the first review
        // only.
        settings.markReviewed();
        assertEquals(timestamp, settings.getDeclarationTimestamp());

        // A status other than the reviewed one, such as 5, drops the timestamp back to 0.
        settings.setDeclarationStatus(5);
        assertEquals(0, settings.getDeclarationTimestamp());
        settings.setGroupExceedsExemptions("Y");
        // reset clears the declaration's progress (status and the group exemptions flag) but keeps
        // the household's language and residence.
        settings.reset();
        assertEquals(0, settings.getDeclarationStatus());
        assertNull(settings.getGroupExceedsExemptions());
        assertEquals("fr", settings.getLanguage());
        assertEquals("USA", settings.getCountryResidence());

        settings.clearAll();
        assertEquals("en", settings.getLanguage());
        assertTrue(settings.getFirstRun());
    }

    @Test
    public void resumeScreenFollowsStatusResidenceAndFirstTravellerByName() {
        // The two arrays pair up by index. Status 0 resumes at flight information, 1 at the group,
        // 3 at the questions, 4 to 6 at review and 7 at the main screen. Status 2 is left out
        // because its screen depends on the data set up below.
        int[] statuses = {0, 1, 3, 4, 5, 6, 7};
        Class<?>[] screens = {FlightInformationActivity.class, TravellerGroupActivity.class, QuestionsActivity.class,
                ReviewActivity.class, ReviewActivity.class, ReviewActivity.class, MainActivity.class};
        for (int i = 0; i < statuses.length; i++) {
            settings.setDeclarationStatus(statuses[i]);
            assertEquals(screens[i], settings.getResumeActivity());
        }

        // Anne is created second but sorts first by name, so her citizenship decides, not Zoe's. A
        // citizen living in Canada goes to exemptions and one living in the USA to allowances.
        // Once Anne is made a non-citizen, the trip purpose screen comes up whatever the
        // residence.
        settings.setDeclarationStatus(2);
        traveller("Zoe", "N", true);
        int anne = traveller("Anne", "Y", true);
        household("CAN", "ON");
        assertEquals(ExemptionsActivity.class, settings.getResumeActivity());
        household("USA", "NY");
        assertEquals(AllowancesActivity.class, settings.getResumeActivity());
        db.updateNameAndCitizenship(anne, "Anne", "N");
        assertEquals(TripPurposeActivity.class, settings.getResumeActivity());
        household("CAN", "ON");
        assertEquals(TripPurposeActivity.class, settings.getResumeActivity());
    }

    @Test
    public void travellerCursorsSortByNameAndStopAtTheEnds() {
        // The travellers are inserted out of order so the assertions show the cursor follows name
        // order, not insertion order.
        traveller("Cara", "Y", true);
        traveller("Anne", "Y", true);
        traveller("Ben", "Y", true);
        settings.setGroupTravellers(db.getActiveTravellersBasic());
        assertEquals("Anne", settings.getCurrentGroupTraveller().getName());
        // At either end a step returns null and leaves the cursor where it was, so current is
        // still Cara after the failed next.
        assertNull(settings.previousGroupTraveller());
        assertEquals("Ben", settings.nextGroupTraveller().getName());
        assertEquals("Cara", settings.nextGroupTraveller().getName());
        assertNull(settings.nextGroupTraveller());
        assertEquals("Cara", settings.getCurrentGroupTraveller().getName());

        // The plain traveller cursor runs on its own list, apart from the group one, and starts
        // again at the first name.
        settings.setTravellers(db.getActiveTravellersBasic());
        assertEquals("Anne", settings.getCurrentTraveller().getName());
        assertNull(settings.previousTraveller());
        settings.nextTraveller();
        assertEquals("Anne", settings.previousTraveller().getName());
    }

    @Test
    public void repositoryFiltersOnActiveCitizenPurposeAndResidence() {
        household("CAN", "ON");
        traveller("Anne", "Y", true);
        int ben = traveller("Ben", "N", true);
        int cara = traveller("Cara", "N", true);
        // The false flag leaves Dan inactive. He still counts in getActiveTravellers but appears
        // in none of the name lists below.
        traveller("Dan", "N", false);
        db.setPurposeTrip(ben, "AD");
        db.setPurposeTrip(cara, "B");

        // Only these four exist, so getActiveTravellers returns every traveller, while the Basic
        // list holds the three active ones in name order.
        assertEquals(4, db.getActiveTravellers().size());
        assertEquals(List.of("Anne", "Ben", "Cara"), names(db.getActiveTravellersBasic()));
        assertEquals(List.of("Anne"), names(db.getActiveCanadianTravellers()));
        assertEquals(List.of("Ben", "Cara"), names(db.getActiveNonCanadianTravellers()));
        assertEquals(List.of("Cara"), names(db.getActiveTravellersWithStayDetails()));
        // The list without a trip purpose is expected as Cara then Anne, which is not name order.
        assertEquals(List.of("Cara", "Anne"), names(db.getActiveTravellersWithoutTripPurpose()));
        assertTrue(db.getActiveTravellersOutsideCanada().isEmpty());

        // The outside-Canada list is empty while everyone lives in Canada. After all move to the
        // USA it holds Anne and Cara but not Ben.
        household("USA", "NY");
        db.setResidenceForAll("USA", "NY");
        assertEquals(List.of("Anne", "Cara"), names(db.getActiveTravellersOutsideCanada()));
        assertTrue(db.hasActiveDeclaration(-1));
    }

    @Test
    public void nicknamesAreTakenRegardlessOfCaseButNotByTheirOwner() {
        household("CAN", "ON");
        // Anne is inactive, yet her nickname still counts as taken.
        int anne = traveller("Anne", "Y", false);
        // The id -1 excludes nobody here, and the match ignores case: ANNE finds Anne.
        assertTrue(db.isNicknameTaken(-1, "ANNE"));
        // Passing Anne's own id lets her keep her own name.
        assertFalse(db.isNicknameTaken(anne, "anne"));
        assertFalse(db.isNicknameTaken(-1, "Ben"));
    }

    @Test
    public void questionAnswersAndClearing() {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        int ben = traveller("Ben", "N", false);
        db.insertDeclaration("A");
        // setQuestionAnswer takes the question number first and the traveller id second;
        // getQuestionAnswer takes them the other way round.
        db.setQuestionAnswer(6, anne, "Y");
        db.setQuestionAnswer(1, ben, "Y");
        db.setAbsence(ben, "A");
        assertEquals("Y", db.getQuestionAnswer(anne, 6));
        assertNull(db.getQuestionAnswer(anne, 1));
        // Traveller id 999 gives "N", question 1 unanswered gives null, question 7 gives null, and
        // setting question 0 returns -1.
        assertEquals("N", db.getQuestionAnswer(999, 1));
        assertNull(db.getQuestionAnswer(anne, 7));
        assertEquals(-1, db.setQuestionAnswer(0, anne, "Y"));
        // Question 6 is the one read back through getVisitedFarm.
        assertEquals("Y", db.getActiveTravellersWithQuestions().get(0).getQuestions().getVisitedFarm());

        // Only inactive travellers lose their answers and absence here; Anne, who is active, keeps
        // hers.
        db.resetInactiveTravellers();
        assertNull(db.getQuestionAnswer(ben, 1));
        assertNull(db.getAbsence(ben));
        assertEquals("Y", db.getQuestionAnswer(anne, 6));

        // Clearing active travellers removes their answers and the declaration. Even so,
        // getActiveTravellers still returns both records, and only clearAll empties it.
        db.clearActiveTravellers();
        assertTrue(db.getActiveTravellersBasic().isEmpty());
        assertNull(db.getQuestionAnswer(anne, 6));
        assertNull(db.getDeclaration());
        assertEquals(2, db.getActiveTravellers().size());
        db.clearAll();
        assertTrue(db.getActiveTravellers().isEmpty());
    }

    @Test
    public void encryptionDependsOnTextAndKey() throws Exception {
        // The same text and the same long give the same output. Changing the long by one, or the
        // text by one letter, changes the output.
        String hex = CryptoUtil.encryptToHex("EA;HAnne;", 1700000000000L);
        assertEquals(hex, CryptoUtil.encryptToHex("EA;HAnne;", 1700000000000L));
        assertNotEquals(hex, CryptoUtil.encryptToHex("EA;HAnne;", 1700000000001L));
        assertNotEquals(hex, CryptoUtil.encryptToHex("EB;HAnne;", 1700000000000L));
        // The output is uppercase hex in whole 32-character groups, that is 16 bytes each.
        assertTrue(hex.matches("([0-9A-F]{32})+"));
    }

    @Test
    public void serializeMarksMissingAnswers() {
        household("USA", "NY");
        int ben = traveller("Ben", "N", true);
        db.setDurationAndAllowances(ben, "", "N");
        db.setGoodsAndAlcoholTobacco(ben, "120", "Y");
        // Answers questions 1 to 6 with N, except 2, which gets Y.
        for (int q = 1; q <= 6; q++) {
            db.setQuestionAnswer(q, ben, q == 2 ? "Y" : "N");
        }
        // Each field is a tag letter or a question number, then its value and a semicolon, in a
        // fixed order. L, M, O and P come out as -1, which the test takes as the mark for missing
        // answers.
        assertEquals("HBen;IUSA;JNY;KN;L-1;M-1;NN;O-1;P-1;Q120;RY;1N;2Y;3N;4N;5N;6N;",
                db.getActiveTravellersFull().get(0).serialize());
    }
}
