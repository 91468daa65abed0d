/*
 * Turns the finished declaration into a QR code. When the declaration status is 6, buildCodeText
 * joins the declaration's descriptor and each active traveller's serialized form. It encrypts that
 * text with the declaration timestamp as key and prefixes the same timestamp. onCreate renders the
 * result as a black and white bitmap. A launch carrying the qr_generated extra also sets an alarm
 * for when the code stops being valid, and any other status shows only a message.
 */
package ca.gc.cbsa.edeclaration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.security.GeneralSecurityException;

/**
 * Shows the reviewed declaration (status 6) as a QR code; right after generation it schedules the
 * expiry notification.
 */
public class QRCodeActivity extends BaseActivity {

    /** How long a code stays valid, as valid_for_message tells the user. */
    static final long VALIDITY_MILLIS = 72L * 60 * 60 * 1000;
    /**
     * Requested width and height in pixels; the encoder's matrix decides the bitmap's actual size.
     */
    private static final int QR_SIZE = 600;

    /**
     * The timestamp, a ';', then the flight information and every active traveller, encrypted
     * with the timestamp as key.
     */
    static String buildCodeText(DeclarationRepository db, long timestamp) throws GeneralSecurityException {
        // Travellers are appended straight after the descriptor and after each other, in the order
        // the repository returns them.
        StringBuilder plainText = new StringBuilder(db.getDeclaration().toDescriptor());
        for (Traveller traveller : db.getActiveTravellersFull()) {
            plainText.append(traveller.serialize());
        }
        // The timestamp goes in front as plain text and is also the value passed to encryptToHex
        // as the key.
        return timestamp + ";" + CryptoUtil.encryptToHex(plainText.toString(), timestamp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setSubtitle(R.string.toolbar_subtitle_qr_code);

        ImageView qrCodeView = (ImageView) findViewById(R.id.image_view_qr_code);
        TextView messageView = (TextView) findViewById(R.id.text_view_message);
        AppSettings settings = AppSettings.getInstance();
        // Any status but 6 hides the image and returns before the alarm code, so no alarm is set.
        if (settings.getDeclarationStatus() != 6) {
            qrCodeView.setVisibility(View.GONE);
            messageView.setText(getResources().getString(R.string.no_valid_code_message) + "\n\n"
                    + getResources().getString(R.string.valid_for_message));
            return;
        }

        long timestamp = settings.getDeclarationTimestamp();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(buildCodeText(DeclarationRepository.getInstance(this), timestamp),
                    BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // Each module of the matrix becomes one pixel: black when set, white otherwise.
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrCodeView.setImageBitmap(bitmap);
        } catch (GeneralSecurityException | WriterException e) {
            // An encryption or encoding failure is rethrown unchecked, which ends the screen's
            // creation.
            throw new IllegalStateException(e);
        }
        messageView.setText(R.string.valid_for_message);

        // Only a launch that passes qr_generated schedules the alarm, so reopening the screen
        // without that extra leaves any existing alarm as it is.
        if (getIntent().getBooleanExtra("qr_generated", false)) {
            // Request code 0 and FLAG_UPDATE_CURRENT, as AppSettings.cancelNotification expects.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, ShowNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Fires 72 hours after the timestamp: 72 × 60 × 60 × 1000 = 259,200,000 ms are added
            // in wall-clock time, and RTC_WAKEUP wakes the device if needed.
            alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp + VALIDITY_MILLIS, pendingIntent);
        }
    }
}
