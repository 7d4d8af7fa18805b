/*
 * Scores one section of frequency samples at a time: addSection takes their mean and population
 * standard deviation, turns distance from the reference frequency into accuracy via ScoreTable and
 * spread into stability via StabilityCalculator, and appends both plus a text summary to parallel
 * lists. The getters hand back those lists themselves, and buildReport joins the summaries in list
 * form.
 */
package app.scoring;

import android.util.Log;

import java.util.ArrayList;

public class SectionScores {
    String report;
    ArrayList accuracies = new ArrayList();//store the scores per section
    ArrayList stabilities = new ArrayList();

    ArrayList summaries = new ArrayList();

    public ArrayList getAccuracies() {
        return accuracies;
    }

    public ArrayList getStabilities() {
        return stabilities;
    }

    public void addSection(int section, ArrayList data, int referenceFrequency) {
        double sum = 0.0d;
        double standardDeviation = 0.0d;
        double average;
        double total = 0.0d;
        // Every element must be a Double; other types fail the cast.
        for (int i = 0; i < data.size(); i++) {
            total += (Double)data.get(i);
        }
        average = (total / data.size());
        for (int i = 0; i < data.size(); i++) {
            sum = sum + ((Double)data.get(i) - average)*((Double)data.get(i) - average);
        }
        // Divides by the sample count, a population variance; an empty list makes the average and
        // deviation NaN.
        standardDeviation = sum / data.size();
        double sd = Math.sqrt(standardDeviation);

        // The mean is truncated before subtracting; e.g. mean 441.7 against reference 440 gives
        // distance 1 and accuracy 90.
        int accuracy = ScoreTable.toScore(Math.abs((int)average - referenceFrequency));
        int stability = StabilityCalculator.toStability(sd);

        accuracies.add(accuracy);
        stabilities.add(stability);

        String summary = "\nSec = " + section + "\n" +
                "Reference Frequency = " + referenceFrequency + "\n" +
                "Average = " + average + "\n" +
                "Standar Deviation = " + sd + "\n" +
                "Sum of Mean = " + sum + "\n" +
                "Divide No = " + standardDeviation + "\n" +
                "Accuracy = " + accuracy + "\n" +
                "Stability = "  + stability + "\n";
        summaries.add(summary);

        Log.d("Saved Data", " : " + average + " : " + sd + " :: " + sum + " :: " + standardDeviation + " ==> " + accuracy + " : " + stability);



    }//end addSection

    public String buildReport(){
        report = summaries.toString();
        return report;
    }//end buildReport
}
