/*
 * Covers the end of the declaration: the six yes-or-no questions, the review screen, QR generation
 * and the alarm that later posts the expiry notification. Most tests start from a fixed
 * declaration of two Ontario residents built by one helper. The QR test decodes the rendered image
 * with ZXing and compares its text with the encrypted form of that declaration.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

/** Jobs 17 to 20: the six questions, the review, the QR code and its expiry notification. */
public class ReviewAndCodeTest extends AppTest {

    /**
     * Traveller numbers saved by the declaration helper, so tests can check answers per traveller
     * afterwards.
     */
    private int anne;
    private int ben;

    /** A reviewed-ready declaration: two residents of Ontario, one of them not a citizen. */
    private void declaration() {
        // Question 4 is "Y" only for the non-citizen and every other answer is "N". The review,
        // question and QR checks all rely on this, and status 4 matches what a finished question
        // run leaves.
        household("CAN", "ON");
        db.insertDeclaration("B");
        settings.setArrivalAirport(2);
        anne = traveller("Anne", "Y", true);
        ben = traveller("Ben", "N", true);
        db.setPurposeTrip(ben, "A");
        for (int q = 1; q <= 6; q++) {
            db.setQuestionAnswer(q, anne, "N");
            db.setQuestionAnswer(q, ben, q == 4 ? "Y" : "N");
        }
        settings.setDeclarationStatus(4);
    }

    /**
     * Opening questions sets status 3 and shows the weapons question first. An empty answer is
     * refused. Each answer is stored under its question number, and the sixth moves status to 4
     * and opens the review.
     */
    @Test
    public void sixQuestionsForOneTravellerThenTheReview() throws Exception {
        household("CAN", "ON");
        int solo = traveller("Anne", "Y", true);
        Activity questions = start(QuestionsActivity.class);
        assertEquals(3, settings.getDeclarationStatus());
        assertEquals(string(R.string.weapons_question), ((TextView) questions.findViewById(R.id.text_view_question)).getText().toString());
        click(questions, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());

        // Each confirm starts a new question screen, so the loop follows it for questions 1 to 5.
        // The sixth starts the review instead.
        for (int q = 1; q <= 6; q++) {
            click(questions, q == 1 ? R.id.radio_yes : R.id.radio_no);
            click(questions, R.id.button_confirm);
            if (q < 6) {
                questions = follow(questions);
            }
        }
        assertEquals("Y", db.getQuestionAnswer(solo, 1));
        assertEquals("N", db.getQuestionAnswer(solo, 6));
        assertEquals(4, settings.getDeclarationStatus());
        assertEquals(ReviewActivity.class.getName(), startedClass(questions));
    }

    /**
     * In a group, yes shows an applies-to list, and confirm is refused until someone is ticked.
     * Ticking row 1 stores "Y" for that traveller and "N" for the other, then moves on to question
     * 3. In review-edit mode the earlier picks are restored, and a changed answer is saved without
     * altering status 5 before the screen finishes.
     */
    @Test
    public void groupQuestionNamesWhoAndReviewEditReturns() {
        declaration();
        QuestionsActivity question = start(QuestionsActivity.class, new Intent().putExtra("question_number", 2));
        ListView who = question.findViewById(R.id.list_view_applies_to);
        click(question, R.id.radio_yes);
        assertEquals(View.VISIBLE, question.findViewById(R.id.layout_applies_to).getVisibility());
        click(question, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());
        // Row 1 is the second traveller, the non-citizen.
        who.setItemChecked(1, true);
        click(question, R.id.button_confirm);
        assertEquals("N", db.getQuestionAnswer(anne, 2));
        assertEquals("Y", db.getQuestionAnswer(ben, 2));
        assertEquals(3, started(question).getIntExtra("question_number", 0));

        settings.setDeclarationStatus(5);
        QuestionsActivity edit = start(QuestionsActivity.class, new Intent().putExtra("question_number", 4)
                .putExtra("question_text", R.string.currency_question).putExtra("isReviewEdit", true));
        // Question 4 was seeded "Y" for the second traveller, so row 1 starts ticked.
        assertTrue(((ListView) edit.findViewById(R.id.list_view_applies_to)).isItemChecked(1));
        click(edit, R.id.radio_no);
        click(edit, R.id.button_confirm);
        assertEquals("N", db.getQuestionAnswer(ben, 4));
        assertEquals(5, settings.getDeclarationStatus());
        assertTrue(edit.isFinishing());
    }

    /**
     * The review shows the stored flight, residence, travellers and answers. For a Canadian
     * household the purpose and exemptions cards show and allowances is hidden. Headers fold their
     * content and unfold it again. Rows open edits, and a reviewed declaration asks before
     * invalidating. A US household swaps the exemptions and allowances cards.
     */
    @Test
    public void reviewShowsTheDeclarationFoldsCardsAndEditsRows() {
        declaration();
        ActivityController<ReviewActivity> controller = Robolectric.buildActivity(ReviewActivity.class).setup();
        ReviewActivity review = controller.get();
        // Airport index 2, seeded in the helper, is shown with this label.
        assertEquals("Edmonton (YEG)", ((TextView) review.findViewById(R.id.text_view_arrival_airport)).getText().toString());
        assertEquals(string(R.string.arriving_other_direct), ((TextView) review.findViewById(R.id.text_view_arriving_from)).getText().toString());
        assertEquals("Ontario", ((TextView) review.findViewById(R.id.text_view_place_of_residence)).getText().toString());
        assertEquals(2, ((ListView) review.findViewById(R.id.list_view_travellers)).getCount());
        assertEquals(View.VISIBLE, review.findViewById(R.id.card_view_purpose_of_trip).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.card_view_personal_exemptions).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.card_view_allowances).getVisibility());
        ListView questions = review.findViewById(R.id.list_view_questions);
        // Adapter position 3 is question 4, the only one answered "Y", and only for the second
        // traveller.
        View currency = questions.getAdapter().getView(3, null, questions);
        assertEquals(string(R.string.yes), ((TextView) currency.findViewById(R.id.text_view_answer)).getText().toString());
        assertEquals("Applies to: Ben", ((TextView) currency.findViewById(R.id.text_view_applies_to)).getText().toString());

        click(review, R.id.header_travel_group);
        assertEquals(View.GONE, review.findViewById(R.id.content_travel_group).getVisibility());
        click(review, R.id.header_travel_group);
        assertEquals(View.VISIBLE, review.findViewById(R.id.content_travel_group).getVisibility());

        // Tapping the first question row opens question 1 in review-edit mode.
        clickRow(review, R.id.list_view_questions, 0);
        Intent edit = started(review);
        assertEquals(QuestionsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("question_number", 0));
        assertTrue(edit.getBooleanExtra("isReviewEdit", false));

        // Once reviewed, editing flight information asks for confirmation. Accepting sets status 5
        // and opens the edit marked as coming from review.
        settings.markReviewed();
        click(review, R.id.content_flight_information);
        assertEquals(string(R.string.dialog_message_declaration_invalidation), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, settings.getDeclarationStatus());
        assertTrue(started(review).getBooleanExtra("fromReview", false));

        household("USA", "NY");
        controller.pause().resume();
        assertEquals(View.GONE, review.findViewById(R.id.card_view_personal_exemptions).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.card_view_allowances).getVisibility());

        db.setDurationStay(ben, "5");
        // Builds the row for position 1, which has a duration of "5", then reuses that view for
        // position 0, which has none. The empty text shows that the adapter overwrites the field
        // instead of leaving the old value.
        StayAdapter stays = new StayAdapter(review, R.layout.item_review_stay, db.getActiveTravellersFull());
        View row = stays.getView(1, null, null);
        stays.getView(0, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.text_view_stay)).getText().toString());
    }

    /**
     * Generate first shows the privacy statement. Accepting sets status 6, records a timestamp and
     * opens the QR screen flagged as generated. Declining warns that quitting deletes the
     * declaration, and confirming that resets the status, deactivates the travellers and returns
     * to the main screen.
     */
    @Test
    public void generateMakesTheCodeAndQuitDeletesTheDeclaration() {
        declaration();
        ReviewActivity review = start(ReviewActivity.class);
        click(review, R.id.button_generate);
        assertEquals(string(R.string.privacy_statement_message), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, settings.getDeclarationStatus());
        assertTrue(settings.getDeclarationTimestamp() > 0);
        Intent code = started(review);
        assertEquals(QRCodeActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(code.getBooleanExtra("qr_generated", false));

        click(review, R.id.button_generate);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(string(R.string.dialog_message_quitting_will_delete), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, settings.getDeclarationStatus());
        assertTrue(db.getActiveTravellersBasic().isEmpty());
        assertEquals(MainActivity.class.getName(), startedClass(review));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeHoldsTheEncryptedDeclarationAndSchedulesExpiry() throws Exception {
        declaration();
        settings.markReviewed();
        long timestamp = settings.getDeclarationTimestamp();
        QRCodeActivity screen = start(QRCodeActivity.class, new Intent().putExtra("qr_generated", true));

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Built from the helper's data: type "B", then one segment per traveller with the name,
        // "CAN", "ON", the citizen flag, the second traveller's purpose "A" where the first has
        // "-1", and the six answers, only the second traveller's fourth being "Y".
        String plain = "EB;"
                + "HAnne;ICAN;JON;KY;L-1;M-1;N-1;O-1;P-1;Q-1;R-1;1N;2N;3N;4N;5N;6N;"
                + "HBen;ICAN;JON;KN;LA;M-1;N-1;O-1;P-1;Q-1;R-1;1N;2N;3N;4Y;5N;6N;";
        // The stored timestamp appears in clear before the semicolon and is also the key argument
        // to encryptToHex. The text matches only if the screen used that same timestamp for both.
        assertEquals(timestamp + ";" + CryptoUtil.encryptToHex(plain, timestamp), text);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expiry alarm fires 72 hours after the timestamp: 72 × 60 × 60 × 1000 = 259,200,000
        // ms.
        assertEquals(timestamp + 72L * 60 * 60 * 1000, alarm.getTriggerAtMs());

        assertEquals(ShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Resetting settings also cancels the scheduled expiry alarm.
        settings.reset();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void expiryBroadcastPostsTheNotification() {
        // Sends the broadcast straight to the receiver and idles the looper so that it runs before
        // the notification list is read.
        app.sendBroadcast(new Intent(app, ShowNotification.class));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification expiry = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(string(R.string.notification_expiry_message), shadowOf(expiry).getContentText().toString());
    }

    /**
     * Status 3 is not a reviewed declaration. The QR screen hides the image, shows the no-code
     * message and schedules no alarm.
     */
    @Test
    public void qrCodeWithoutAReviewedDeclarationShowsNoCode() {
        settings.setDeclarationStatus(3);
        QRCodeActivity screen = start(QRCodeActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.image_view_qr_code).getVisibility());
        String message = ((TextView) screen.findViewById(R.id.text_view_message)).getText().toString();
        assertTrue(message.startsWith(string(R.string.no_valid_code_message)));
        assertFalse(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
    }
}
