/*
 * Lets the user set hours and minutes for a sleep timer, or stop a running one. getInstance hands
 * out one shared instance. When the dialog is built, it inflates its layout and fills the picker
 * from the "timer" preferences. It then shows either the picker or a remaining-time text, chosen
 * by timerRunning, which showTimerRunning and showTimePicker set. Starting saves the picked
 * values, starts SleepTimer with the total seconds, notifies MainActivity and closes the dialog;
 * stopping only calls SleepTimer.stopTimer.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renravo.relaxradio.R;
import com.renravo.relaxradio.ui.activity.MainActivity;

import timer.SleepTimer;

public class TimerDialogFragment extends DialogFragment implements View.OnClickListener {

    private TimePicker timePicker;
    private boolean timerRunning = false;

    private View dialogView;
    /**
     * One static object is reused, so timerRunning and the last dialogView carry over between
     * showings.
     */
    private static TimerDialogFragment instance = null;

    private void dismissDialog(){
        dismiss();
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from creating two instances.
     */
    public static TimerDialogFragment getInstance(){

        if(instance==null) {
            synchronized (TimerDialogFragment.class) {
                if (instance == null) {
                    instance = new TimerDialogFragment();
                }
            }
        }

        return instance;
    }

    /**
     * Needs dialogView to be inflated first, which onCreateDialog does. With nothing saved, the
     * picker shows 1 hour 30 minutes in 24-hour form.
     */
    public void restoreTimePicker(){

        timePicker = dialogView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        SharedPreferences settings;
        settings = getContext().getSharedPreferences("timer", Context.MODE_PRIVATE);

        int hour =1; //hours
        if(settings.contains("timer_hour")) {
            hour = settings.getInt("timer_hour", 1);
        }
        int minute = 30; //minutes
        if(settings.contains("timer_minute")) {
            minute = settings.getInt("timer_minute", 30);
        }

        // setHour and setMinute exist from API 23; older versions use the setCurrent methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

    }

    /**
     * The flag set here is what onClick reads to choose between stopping and starting.
     */
    public void showTimerRunning(){
        dialogView.findViewById(R.id.tvTimerView).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.timePicker).setVisibility(View.GONE);
        Button btnStartStop = dialogView.findViewById(R.id.btnStartStopTimer);
        btnStartStop.setText(R.string.btn_stop_timer);
        timerRunning = true;
    }

    public void showTimePicker(){
        dialogView.findViewById(R.id.timePicker).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvTimerView).setVisibility(View.GONE);
        Button btnStartStop = dialogView.findViewById(R.id.btnStartStopTimer);
        btnStartStop.setText(R.string.btn_start_timer);
        timerRunning = false;
    }

    /**
     * For example, 3725 seconds gives 1, 2 and 5, shown as "01:02:05". Hours above 99 print more
     * than two digits.
     */
    public void showRemainingTime(int remainingSeconds){
        int h = remainingSeconds / 3600;
        int m = (remainingSeconds % 3600) / 60;
        int s = (remainingSeconds % 3600) % 60;
        TextView timerView = dialogView.findViewById(R.id.tvTimerView);
        timerView.setText(String.format("%02d:%02d:%02d", h,m,s));

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnStartStopTimer){
            if(timerRunning){
                // Stopping changes neither the views nor the flag here; the flag stays true until
                // showTimePicker runs.
                SleepTimer.getInstance().stopTimer();
            }else{
                int hour = 0; //hours
                int minute = 0; //minutes
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                }
                else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }

                SharedPreferences settings;
                settings = getContext().getSharedPreferences("timer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("timer_hour", hour);
                editor.putInt("timer_minute",minute);
                // Commit the edits!
                editor.commit();

                // 1 hour 30 minutes becomes 3600 + 1800 = 5400 seconds, and a picked 00:00 gives
                // 0.
                SleepTimer.getInstance().startTimer(hour * 3600 + minute * 60 + 0);

                ((MainActivity)getActivity()).onTimerStateChanged();

                dismissDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        builder.setTitle(R.string.title_set_timer);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        dialogView = inflater.inflate(R.layout.dialog_timer, null);
        Button btnStartStop = dialogView.findViewById(R.id.btnStartStopTimer);
        btnStartStop.setOnClickListener(this);

        restoreTimePicker();

        // The remaining time is filled in before the view switches to the running mode.
        if(timerRunning){
            showRemainingTime(SleepTimer.getInstance().getRemainingSeconds());
            showTimerRunning();
        }else{
            showTimePicker();
        }

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
