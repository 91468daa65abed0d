/*
 * Covers the exemption screens for households living in Canada. For one resident, the travel group
 * routes to exemptions; for several, it routes to absence and then to group exemptions. The tests
 * check that absence and exceed answers are stored per traveller and that goods details are asked
 * for each chosen traveller in turn. Answers are read back through db using the traveller numbers
 * returned when the travellers were seeded.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 13 to 16: exemptions for residents of Canada, alone or as a group. */
public class ExemptionsFlowTest extends AppTest {

    /**
     * For a single resident, an empty form is refused. The second absence choice plus yes stores
     * absence "B" and exceeds "Y", then opens the details screen. Answering no afterwards clears
     * any stored goods value and goes to questions.
     */
    @Test
    public void exemptionsYesOpensDetailsAndNoClearsGoods() throws Exception {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        TravellerGroupActivity group = start(TravellerGroupActivity.class);
        click(group, R.id.button_confirm);
        Activity exemptions = follow(group);
        assertEquals(ExemptionsActivity.class, exemptions.getClass());
        click(exemptions, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());

        click(exemptions, R.id.radio_button_choice_2);
        click(exemptions, R.id.radio_yes);
        click(exemptions, R.id.button_confirm);
        assertEquals("B", db.getAbsence(anne));
        assertEquals("Y", db.getExceedExemptions(anne));
        assertEquals(ExemptionDetailsActivity.class.getName(), startedClass(exemptions));

        // Seeds a goods value so that the later no answer has something to clear, which the null
        // check then proves.
        db.setGoodsAndAlcoholTobacco(anne, "300", "N");
        click(exemptions, R.id.radio_no);
        click(exemptions, R.id.button_confirm);
        assertNull(db.getGoodsDetails(anne).getGoodsValue());
        assertEquals(QuestionsActivity.class.getName(), startedClass(exemptions));
    }

    /**
     * The details screen rejects a value of "0" with its own toast. A value of "300" is stored
     * together with alcohol-and-tobacco "Y". The same screen is then opened for the next group
     * traveller, and the last one goes on to questions.
     */
    @Test
    public void exemptionDetailsRefuseZeroAndMoveThroughTheGroup() throws Exception {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        int ben = traveller("Ben", "Y", true);
        // Sets the group list by hand, since this screen is opened directly and takes its
        // travellers from settings.
        settings.setGroupTravellers(db.getActiveTravellersBasic());
        ExemptionDetailsActivity details = start(ExemptionDetailsActivity.class);
        EditText value = details.findViewById(R.id.edit_text_value_goods);
        value.setText("0");
        click(details, R.id.radio_button_yes);
        click(details, R.id.button_confirm);
        assertEquals(string(R.string.value_greater_than_zero), toast());

        // "0" fails while "300" passes, so the check is on the value being above zero and not
        // merely on the field being filled.
        value.setText("300");
        click(details, R.id.button_confirm);
        assertEquals("300", db.getGoodsDetails(anne).getGoodsValue());
        assertEquals("Y", db.getGoodsDetails(anne).getAlcoholTobacco());
        // Confirming for the first group traveller starts another details screen, this time for
        // the second traveller.
        Activity next = follow(details);
        assertEquals(ExemptionDetailsActivity.class, next.getClass());
        ((EditText) next.findViewById(R.id.edit_text_value_goods)).setText("50");
        click(next, R.id.radio_button_no);
        click(next, R.id.button_confirm);
        assertEquals("50", db.getGoodsDetails(ben).getGoodsValue());
        assertEquals(QuestionsActivity.class.getName(), startedClass(next));
    }

    /**
     * Two residents route to the absence screen. An empty form is refused with a red icon. The
     * chosen answer is stored for every active traveller, and a reopened screen shows it checked
     * again.
     */
    @Test
    public void absenceGroupStoresOneAnswerForAll() throws Exception {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        int ben = traveller("Ben", "Y", true);
        TravellerGroupActivity group = start(TravellerGroupActivity.class);
        click(group, R.id.button_confirm);
        Activity absence = follow(group);
        assertEquals(AbsenceGroupActivity.class, absence.getClass());
        click(absence, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());
        assertEquals(R.drawable.ic_info_red, shadowOf(absence.findViewById(R.id.info_button_absence).getBackground()).getCreatedFromResId());

        // The third choice is stored as "C", just as the second was stored as "B" in the
        // single-traveller test.
        click(absence, R.id.radio_button_choice_3);
        click(absence, R.id.button_confirm);
        assertEquals("C", db.getAbsence(anne));
        assertEquals("C", db.getAbsence(ben));
        assertEquals(ExemptionsGroupActivity.class.getName(), startedClass(absence));
        AbsenceGroupActivity again = start(AbsenceGroupActivity.class);
        assertEquals(R.id.radio_button_choice_3, ((RadioGroup) again.findViewById(R.id.radio_group_absence)).getCheckedRadioButtonId());
    }

    /**
     * Answering no goes straight to questions. Answering yes with the second traveller picked
     * stores "N" and "Y", keeps only that traveller in the group list and makes them current
     * before opening details. The last part repeats the clear-on-toggle and refresh-on-resume
     * checks used for allowances.
     */
    @Test
    public void exemptionsGroupYesPicksWhoAndNoGoesToQuestions() {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        int ben = traveller("Ben", "Y", true);
        ActivityController<ExemptionsGroupActivity> controller = Robolectric.buildActivity(ExemptionsGroupActivity.class).setup();
        ExemptionsGroupActivity screen = controller.get();
        click(screen, R.id.radio_no);
        click(screen, R.id.button_confirm);
        assertEquals(QuestionsActivity.class.getName(), startedClass(screen));

        click(screen, R.id.radio_yes);
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        click(screen, R.id.button_confirm);
        assertEquals("N", db.getExceedExemptions(anne));
        assertEquals("Y", db.getExceedExemptions(ben));
        assertEquals(ExemptionDetailsActivity.class.getName(), startedClass(screen));
        // The group list now holds only the traveller who exceeds, so details are asked only of
        // that traveller, starting with them.
        assertEquals(1, settings.getGroupTravellers().size());
        assertEquals("Ben", settings.getCurrentGroupTraveller().getName());

        click(screen, R.id.radio_no);
        click(screen, R.id.radio_yes);
        assertEquals(0, dialog().getListView().getCheckedItemCount());

        press(DialogInterface.BUTTON_NEGATIVE);
        traveller("Cara", "Y", true);
        controller.pause().resume();
        click(screen, R.id.button_applies_to);
        assertEquals(3, dialog().getListView().getCount());
    }
}
