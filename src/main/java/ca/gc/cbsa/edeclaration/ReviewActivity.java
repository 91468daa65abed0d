/*
 * Builds the declaration review screen and routes edits from it. onResume reloads the active
 * travellers and saved answers from DeclarationRepository and AppSettings, fills one list per
 * section, and turns stored codes into display labels through parallel resource arrays. Tapping a
 * section row opens its edit screen through launchWithConfirmation, which asks first when the
 * declaration status is 6; confirming sets the status to 5. The generate button shows a privacy
 * statement: continuing marks the review, sets status 6 and opens the QR code screen, while
 * quitting leads to a second dialog that resets everything and returns to a fresh main menu.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviewActivity extends BaseActivity {
    /**
     * Full list of active travellers, reloaded on every onResume; it feeds the traveller list, the
     * exemptions and allowances filter and the question tallies.
     */
    private ArrayList<Traveller> travellers;
    /**
     * Subset of travellers that backs whichever of the exemptions or allowances lists is shown.
     */
    private ArrayList<Traveller> reviewTravellers;
    private ListView exemptionsList;
    /**
     * The seven LinearLayout fields are the collapsible section bodies; onResume looks them up and
     * only onCardClicked reads them.
     */
    private LinearLayout flightInformationLayout;
    private LinearLayout travelGroupLayout;
    private LinearLayout purposeOfTripLayout;
    private LinearLayout exemptionsLayout;
    private ListView tripPurposeList;
    private LinearLayout stayLayout;
    private ListView stayList;
    private ListView allowancesList;
    private LinearLayout allowancesLayout;
    private LinearLayout questionsLayout;
    private ListView questionsList;

    /**
     * Runs when the user confirms an edit after the code was generated. Setting status 5 before
     * the edit screen starts means the QR code tab in onCreate refuses to open, because it accepts
     * only status 0 or 6. The dialog and which arguments are unused and only match the button
     * listener signature.
     */
    private void startIntentAfterConfirm(Intent intent, DialogInterface dialog, int which) {
        AppSettings.obtain(ReviewActivity.this).setDeclarationStatus(5);
        startActivity(intent);
        //Cancel previous notification
        AppSettings.cancelNotification();
    }

    /**
     * On confirm quit button
     */
    private void showQuitDialog(DialogInterface dialog, int which) {
        // Second confirmation on the quit path of the privacy dialog. Only the positive button
        // reaches returnToMainMenu; cancel just closes this dialog and leaves the review screen as
        // it was.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.dialog_message_quitting_will_delete))
                .setPositiveButton(R.string.dialog_button_quit, (di, i) -> returnToMainMenu(di,i))
                .setNegativeButton(android.R.string.cancel, (di, i) -> {
                    // Do nothing
                })
                .show();
    }

    /**
     * On privacy statement continue button
     */

    private void onPrivacyContinue(DialogInterface dialog, int which) {
        // markReviewed runs before status 6 is set, so a status of 6 is only ever recorded
        // after it.
        AppSettings.obtain(ReviewActivity.this).markReviewed();
        // Status 6: the code has been generated
        AppSettings.getInstance().setDeclarationStatus(6);
        // The extras carry qr_generated set to true, which the tab bar's launch of the same screen
        // in onCreate does not set.
        Intent intent = new Intent(this, QRCodeActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("qr_generated", true);
        intent.putExtras(bundle);

        // This only requests a collection, which the runtime is free to ignore, and nothing after
        // it depends on the outcome.
        System.gc();
        startActivity(intent);
    }

    /**
     * On return to main menu button
     */
    private void returnToMainMenu(DialogInterface dialog, int which) {
        // Settings are reset and the active travellers cleared before the main menu starts, so it
        // opens with no declaration in progress.
        AppSettings.obtain(ReviewActivity.this).reset();
        DeclarationRepository.getInstance(ReviewActivity.this).clearActiveTravellers();
        Intent intent = new Intent(this, MainActivity.class);
        //Start a fresh task so the old activities don't load when navigating back
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish ends this screen as well, in addition to the task being cleared by the intent
        // flags.
        finish();
    }
    /**
     * On delete declaration
     */

    private void deleteDeclaration(DialogInterface dialog, int which) {
        // Clears the same data as returnToMainMenu, but starts MainActivity without task flags and
        // without finish, so this review screen stays on the back stack.
        AppSettings.obtain(ReviewActivity.this).reset();
        DeclarationRepository.getInstance(ReviewActivity.this).clearActiveTravellers();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * The stored group in AppSettings is replaced with a one-element list holding only the tapped
     * traveller before the edit screen starts. onAllowanceItemClick and onStayItemClick below
     * follow the same steps and differ only in the target screen.
     */
    private void onExemptionItemClick(AdapterView<?> parent, View v, int position, long id){
        Traveller t = (Traveller)parent.getItemAtPosition(position);
        ArrayList<Traveller> selectedGroup = new ArrayList<>();
        selectedGroup.add(t);
        AppSettings.obtain(this).setGroupTravellers(selectedGroup);

        Intent intent = new Intent(this, ExemptionsActivity.class);
        intent.putExtras(BaseActivity.getTravellerExtras());
        launchWithConfirmation(intent);
    }
    private void onAllowanceItemClick(AdapterView<?> parent, View v, int position, long id){
        Traveller t = (Traveller)parent.getItemAtPosition(position);
        ArrayList<Traveller> selectedGroup = new ArrayList<>();
        selectedGroup.add(t);
        AppSettings.obtain(this).setGroupTravellers(selectedGroup);

        Intent intent = new Intent(this, AllowancesActivity.class);
        intent.putExtras(getTravellerExtras());
        launchWithConfirmation(intent);
    }
    private void onStayItemClick(AdapterView<?> parent, View v, int position, long id){
        Traveller t = (Traveller)parent.getItemAtPosition(position);
        ArrayList<Traveller> selectedGroup = new ArrayList<>();
        selectedGroup.add(t);
        AppSettings.obtain(this).setGroupTravellers(selectedGroup);

        Intent intent = new Intent(this, StayActivity.class);
        intent.putExtras(BaseActivity.getTravellerExtras());
        launchWithConfirmation(intent);
    }

    /**
     * Unlike the traveller rows, a question row stores no group; it passes the question number,
     * its text resource id and isReviewEdit set to true as extras. It still goes through
     * launchWithConfirmation like every other edit.
     */
    private void onQuestionItemClick(AdapterView<?> parent, View v, int position, long id){
        Question q = (Question) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, QuestionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("question_number", q.getNumber());
        bundle.putInt("question_text", q.getTextResId());
        bundle.putBoolean("isReviewEdit", true);
        intent.putExtras(bundle);
        launchWithConfirmation(intent);
    }

    /**
     * If user attempts to edit a declaration whose code has already been generated,
     * notify them that their current declaration will be invalidated
     */
    protected void launchWithConfirmation(final Intent intent){
        // Only status 6 triggers the warning; any other status, for example 5 after an earlier
        // confirmed edit, starts the screen at once.
        if(AppSettings.obtain(ReviewActivity.this).getDeclarationStatus() == 6){
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.dialog_message_declaration_invalidation))
                    .setPositiveButton(R.string.confirm, (di, i) -> startIntentAfterConfirm(intent, di, i))
                    .setNegativeButton(android.R.string.cancel, (di, i) -> {
                        // Do nothing
                    })
                    .show();
        }else{
            startActivity(intent);
        }

    }


    /**
     * Handles the flight information body and the generate button by view id; any other id does
     * nothing.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {

            // Navigate to edit flight information screen
            case R.id.content_flight_information:
                // The flight information body is also the layout that the header toggles in
                // onCardClicked, so tapping its content opens the editor.
                Intent intent = new Intent(this, FlightInformationActivity.class);
                intent.putExtras(getTravellerExtras());
                launchWithConfirmation(intent);
                break;

            // Display the privacy statement before generating the code
            case R.id.button_generate:
                // Generation goes through the privacy statement first: continue leads to
                // onPrivacyContinue, and quit leads to the second confirmation in showQuitDialog.
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.privacy_statement_title))
                        .setMessage(getResources().getString(R.string.privacy_statement_message))
                        .setPositiveButton(R.string.button_label_continue, (di, i) -> {
                            onPrivacyContinue(di, i);
                        })
                        .setNegativeButton(R.string.dialog_button_quit,(di,i) -> {
                            showQuitDialog(di, i);
                        })
                        .show();
                break;
        }
    }

    /**
     * Each header flips its section body between GONE and VISIBLE. A body that is INVISIBLE counts
     * as not GONE, so a tap makes it GONE. Ids without a case are only logged.
     */
    public void onCardClicked(View view) {
        Log.e("view ID", String.valueOf(view.getId()));
        switch (view.getId()) {

            case R.id.header_flight_information:
                flightInformationLayout.setVisibility(flightInformationLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_travel_group:
                travelGroupLayout.setVisibility(travelGroupLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_purpose_of_trip:
                purposeOfTripLayout.setVisibility(purposeOfTripLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_stay:
                stayLayout.setVisibility(stayLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_allowances:
                allowancesLayout.setVisibility(allowancesLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_exemptions:
                exemptionsLayout.setVisibility(exemptionsLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

            case R.id.header_questions:
                questionsLayout.setVisibility(questionsLayout.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;

        }
    }

    /**
     *
     * Lifecycle methods
     *
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);

        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_review));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab 0 is this screen; only its icon is set to the selected variant here.
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent;
                switch (tab.getPosition()) {
                    case 0:
                        // Selecting tab 0 programmatically, as onResume and the no-code dialog do,
                        // lands here and starts nothing.
                        return; // Do nothing; we are already on this tab
                    // Any status other than 0 or 6, such as 5 after an edit following generation,
                    // shows the no-valid-code dialog instead of opening the QR screen.
                    case 1:
                        // A code can only be shown for status 0 or 6 (generated)
                        if (AppSettings.obtain(getBaseContext()).getDeclarationStatus() != 0 &&
                                AppSettings.obtain(getBaseContext()).getDeclarationStatus() != 6){
                            // The dialog's continue button selects tab 0 again so the bar matches
                            // this screen; that selection re-enters this listener at case 0 and
                            // returns.
                            new AlertDialog.Builder(ReviewActivity.this)
                                    .setMessage(getResources().getString(R.string.no_valid_code_message) +
                                            "\n\n" + getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (di, i) -> {
                                        ((TabLayout)findViewById(R.id.tabs)).getTabAt(0).select();
                                    })
                                    .show();
                            // Returning here keeps startActivity below from running when no intent
                            // was built.
                            return;
                        }
                        else {
                            intent = new Intent(getBaseContext(), QRCodeActivity.class);
                        }
                        break;
                    case 2:
                        intent = new Intent(getBaseContext(), TravellersActivity.class);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
                // Passing 0 for both animations makes the tab switch with no transition.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete returns true as soon as its dialog is shown. The other cases break and reach the
        // final return, so every item, including unknown ids, is reported as handled.
        int id = item.getItemId();

        Intent intent;
        switch (id) {
            case R.id.item_delete_declaration:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.dialog_message_delete_declaration)
                        .setPositiveButton(R.string.dialog_button_delete_declaration,(di, i) -> {
                            deleteDeclaration(di, i);
                        })
                        .setNegativeButton(android.R.string.no,(di, i) -> {
                            // Do nothing
                        })
                        .show();
                return true;

            case R.id.item_home:
                // Starts the main menu without clearing anything or finishing this screen, unlike
                // the delete and quit paths.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.item_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;

            case android.R.id.home:
                finish(); // Go back
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        // Tab 0 is reselected on every resume so the bar shows this screen after returning from
        // the QR or travellers screen; the selection ends in case 0 of the listener.
        super.onResume();
        ((TabLayout) findViewById(R.id.tabs)).getTabAt(0).select();

        // Get all the traveller data
        ObjectTypeDescriptor declaration = DeclarationRepository.getInstance(this).getDeclaration();

        // The data is reloaded on each resume so that changes made on the edit screens show up
        // when the user comes back.
        travellers = DeclarationRepository.getInstance(ReviewActivity.this).getActiveTravellersFull();

        // Fetch data to display in list views
        String arrivalAirport = getResources().getStringArray(R.array.airports)[(int)AppSettings.getInstance().getArrivalAirport()];
        // The label stays empty when there is no declaration.
        String arrivingFromLabel = "";
        int arrivingFromPosition = -1;
        List<String> arrivingFromValues = Arrays.asList(getResources().getStringArray(R.array.arrivingFromValues));
        if (declaration != null) {
            // If the declaration's arriving-from code is not one of arrivingFromValues, the
            // position is -1 and the array lookup on the next line throws. The label arrays must
            // line up with the value arrays.
            arrivingFromPosition = (arrivingFromValues.contains(declaration.getTypeName()) ? arrivingFromValues.indexOf(declaration.getTypeName()) : -1);
            arrivingFromLabel = getResources().getStringArray(R.array.arrivingFromLabels)[arrivingFromPosition];
        }

        String residenceLabel;
        // Values and labels are joined in the same order, province then state then other, so a
        // value's index in allResidences picks its label at the same index in allResidenceLabels.
        // With n province values, the first state value sits at index n and maps to the first
        // state label. This holds only if each label array is as long as its value array.
        ArrayList<String> provinceValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.provinceValues)));
        ArrayList<String> stateValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.stateValues)));
        ArrayList<String> otherValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.other_values)));

        ArrayList<String> allResidences = new ArrayList<>();
        allResidences.addAll(provinceValues);
        allResidences.addAll(stateValues);
        allResidences.addAll(otherValues);

        ArrayList<String> allResidenceLabels = new ArrayList<>();
        ArrayList<String> provinceLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.provinceLabels)));
        ArrayList<String> stateLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.stateLabels)));
        ArrayList<String> otherLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.other_labels)));

        allResidenceLabels.addAll(provinceLabels);
        allResidenceLabels.addAll(stateLabels);
        allResidenceLabels.addAll(otherLabels);

        int residencePosition = (allResidences.contains(AppSettings.getInstance().getProvinceStateResidence()) ? allResidences.indexOf(AppSettings.getInstance().getProvinceStateResidence()) : -1);
        residenceLabel = allResidenceLabels.get(residencePosition);

        // Display list of travellers
        ReviewTravellerAdapter travellerAdapter = new ReviewTravellerAdapter(this, R.layout.item_review_traveller, travellers);
        // Every active traveller is listed here, with no filtering.
        ListView travellerList = (ListView) findViewById(R.id.list_view_travellers);
        travellerList.setAdapter(travellerAdapter);

        /* ***Exemptions / Allowances*** */
        // Only travellers whose trip purpose does not contain "D" are listed here
        reviewTravellers = new ArrayList<Traveller>();
        for(Traveller t : travellers){
            // A traveller whose trip purpose, or its purposes, is missing counts as not
            // containing "D" and is listed.
            if(t.getTripPurpose() == null || t.getTripPurpose().getPurposes() == null || !t.getTripPurpose().getPurposes().contains("D")){
                reviewTravellers.add(t);
            }
        }

        ((CardView) findViewById(R.id.card_view_personal_exemptions)).setVisibility(View.GONE);
        ((CardView) findViewById(R.id.card_view_allowances)).setVisibility(View.GONE);
        // Both cards were hidden just above, so a card shown on an earlier resume disappears when
        // no traveller qualifies any more. When travellers do qualify, exactly one card is shown,
        // depending on residence.
        if(reviewTravellers.size()>0) {
            // A country of residence equal to CAN selects exemptions; any other value selects
            // allowances.
            if (AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                //CanadianResident
                ((CardView) findViewById(R.id.card_view_personal_exemptions)).setVisibility(View.VISIBLE);
                ExemptionsAdapter exemptionsAdapter = new ExemptionsAdapter(ReviewActivity.this, R.layout.item_review_exemptions, reviewTravellers);
                exemptionsList = (ListView) findViewById(R.id.list_view_exemptions);
                exemptionsList.setAdapter(exemptionsAdapter);
                exemptionsList.setOnItemClickListener((parent, view, position, id) -> {
                    onExemptionItemClick(parent, view, position, id);
                });
            } else {
                //Non-resident
                ((CardView) findViewById(R.id.card_view_allowances)).setVisibility(View.VISIBLE);
                AllowancesAdapter allowancesAdapter = new AllowancesAdapter(this, R.layout.item_review_allowances, reviewTravellers);
                allowancesList = (ListView) findViewById(R.id.list_view_allowances);
                allowancesList.setAdapter(allowancesAdapter);
                allowancesList.setOnItemClickListener((parent, view, position, id) -> {
                    onAllowanceItemClick(parent, view, position, id);
                });
            }
        }

        /* ***Purpose of Trip*** */
        ArrayList<Traveller> nonCanadianTravellers = DeclarationRepository.getInstance(this).getActiveNonCanadianTravellers();
       ((CardView) findViewById(R.id.card_view_purpose_of_trip)).setVisibility(View.GONE);
       // Uses the same hide-then-show order as above. This list gets no item click listener, so
       // trip purpose rows cannot be tapped to edit.
       if(nonCanadianTravellers.size()>0){
        ((CardView) findViewById(R.id.card_view_purpose_of_trip)).setVisibility(View.VISIBLE);
        TripPurposeAdapter tripPurposeAdapter = new TripPurposeAdapter(ReviewActivity.this, R.layout.item_review_trip_purpose, nonCanadianTravellers);
        tripPurposeList = (ListView) findViewById(R.id.list_view_trip_purpose);
        tripPurposeList.setAdapter(tripPurposeAdapter);
       }
        
        /* ***STAY*** */
        ArrayList<Traveller> stayTravellers = DeclarationRepository.getInstance(this).getActiveTravellersWithStayDetails();
        ((CardView) findViewById(R.id.card_view_stay)).setVisibility(View.GONE);
        // Stay rows follow the same hide-then-show order and open StayActivity through
        // onStayItemClick.
        if(stayTravellers.size()>0){
            ((CardView) findViewById(R.id.card_view_stay)).setVisibility(View.VISIBLE);
            StayAdapter stayAdapter = new StayAdapter(this, R.layout.item_review_stay, stayTravellers);
            stayList = (ListView) findViewById(R.id.list_view_stay);
            stayList.setAdapter(stayAdapter);
            stayList.setOnItemClickListener((parent, view, position, id) -> {
                onStayItemClick(parent, view, position, id);
            });
        }

        // Display arrival airport
        ((TextView) findViewById(R.id.text_view_arrival_airport)).setText(arrivalAirport);

        // Display arriving from
        ((TextView) findViewById(R.id.text_view_arriving_from)).setText(arrivingFromLabel);

        // Display place of residence
        ((TextView) findViewById(R.id.text_view_place_of_residence)).setText(residenceLabel);

        /*
        * *** Questions ***
        * */

        Question q1 = new Question(1, R.string.review_question_1, R.string.weapons_question);
        // Each question takes its number, a review text resource and a question text resource, and
        // it is built fresh on every resume, so its traveller list starts empty and never collects
        // duplicates across resumes.
        Question q2 = new Question(2, R.string.review_question_2, R.string.commercial_goods_question);
        Question q3 = new Question(3, R.string.review_question_3, R.string.biological_question);
        Question q4 = new Question(4, R.string.review_question_4, R.string.currency_question);
        Question q5 = new Question(5, R.string.review_question_5, R.string.unaccompanied_goods_question);
        Question q6 = new Question(6, R.string.review_question_6, R.string.visited_farm_question);


        // A traveller is added under every question answered exactly Y; for example, Y for weapons
        // and currency puts them under q1 and q4, and any other answer adds nothing.
        for(Traveller t : travellers){
            if(t.getQuestions().getWeapons().equals("Y")) q1.getTravellers().add(t);
            if(t.getQuestions().getCommercialGoods().equals("Y")) q2.getTravellers().add(t);
            if(t.getQuestions().getBiological().equals("Y")) q3.getTravellers().add(t);
            if(t.getQuestions().getCurrency().equals("Y")) q4.getTravellers().add(t);
            if(t.getQuestions().getUnaccompaniedGoods().equals("Y")) q5.getTravellers().add(t);
            if(t.getQuestions().getVisitedFarm().equals("Y")) q6.getTravellers().add(t);
        }

        // The list order is q1 to q6, so the row position is the question number minus one.
        ArrayList<Question> questions = new ArrayList<Question>();
        questions.add(q1);
        questions.add(q2);
        questions.add(q3);
        questions.add(q4);
        questions.add(q5);
        questions.add(q6);

        QuestionAdapter questionsAdapter = new QuestionAdapter(ReviewActivity.this, R.layout.item_review_allowances, questions);
        questionsList = (ListView)findViewById(R.id.list_view_questions);
        questionsList.setAdapter(questionsAdapter);
        questionsList.setOnItemClickListener((parent, view, position, id) -> {
            onQuestionItemClick(parent, view, position, id);
        });

        // Initialize simple accordion view elements
        flightInformationLayout = (LinearLayout) findViewById(R.id.content_flight_information);
        // These layouts are looked up after the lists are filled; until the first onResume they
        // are unset, and onCardClicked relies on them.
        travelGroupLayout = (LinearLayout) findViewById(R.id.content_travel_group);
        purposeOfTripLayout = (LinearLayout) findViewById(R.id.content_purpose_of_trip);
        stayLayout = (LinearLayout) findViewById(R.id.content_stay);
        allowancesLayout = (LinearLayout) findViewById(R.id.content_allowances);
        exemptionsLayout = (LinearLayout) findViewById(R.id.content_exemptions);
        questionsLayout = (LinearLayout) findViewById(R.id.content_questions);
    }
}
