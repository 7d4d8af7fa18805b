package app.scoring;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.example.scoringengine.ScoringException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScoringEngine {

    int accuracy = 0;//values 0 to 100
    int stability = 0;
    int level = 0;//values 1-4
    int referenceFrequency;
    int sectionCount;//number of sections
    Activity activity;
    /**
     * Static and replaced by each new engine, so every instance shares the most recent log.
     */
    public static StringBuilder log;
    String report;

    ArrayList accuracyValues;//intermediate scores per section
    ArrayList stabilityValues;
    static HashMap<Integer,String> levelNames;
    SectionScores sectionScores;
    ArrayList logLines;


    //Key is section number, and value is the list of samples of that section
    ConcurrentHashMap samples;

    public ScoringEngine(Activity act, ConcurrentHashMap map, int refFreq, int secCount) {
        this.activity = act;
        this.samples = map;
        this.referenceFrequency = refFreq;
        this.sectionCount = secCount;
        log = new StringBuilder();
        logLines = new ArrayList();
    }//end constructor

    static {
        levelNames = new HashMap<>();
        levelNames.put(1, "WEAK");
        levelNames.put(2, "OK");
        levelNames.put(3, "GOOD");
        levelNames.put(4, "AWESOME");
    }

    /**
     * Case-insensitive lookup; unknown or empty names give 0.
     */
    public static Integer levelFromName(String levelName) {
        if(TextUtils.isEmpty(levelName)) {
            return 0;
        }

        for (Map.Entry<Integer, String> entry : levelNames.entrySet()) {
            if (levelName.equalsIgnoreCase(entry.getValue())) {
                return entry.getKey();
            }
        }
        return 0;
    }

    public static String levelName(int level) {
        // Returns null for levels outside 1 to 4, including the initial 0.
        return levelNames.get(level);
    }

    public String buildReport() {
        String result = log.toString();
        String sectionScoreReport = sectionScores.buildReport();
        String f = "Final Accuacy = " + getAccuracy() + "\n" + "Final Stability = " + getStability();
        report = result + "\n" + sectionScoreReport + "\n " + f;
        return report;
    }

    public double weightedScore() {
        /* Weight for accuracy and stability respectively. Must be a fraction from 0 to 1. */
        double weightA = 0.75;
        double weightS = 0.25;

        // With accuracy and stability both in 0 to 100, the result is also in 0 to 100; for
        // example 80 and 60 give 75.
        return accuracy * weightA + stability * weightS;
    }

    public String evaluate() throws ScoringException{
        ArrayList al_keys = new ArrayList();

        this.accuracyValues = new ArrayList();
        this.stabilityValues = new ArrayList();

        try {

            //collect the available keys
            Iterator itr = samples.keySet().iterator();
            while (itr.hasNext()) {
                Integer key = (Integer) itr.next();
                ArrayList values = (ArrayList) samples.get(key);
                al_keys.add(key);
                Log.d("Saved Data", key + " : " + values.toString());

                logLines.add(values.toString());
                log.append(key + " : " + values.toString()).append("\n");
            }

            // No samples at all is treated as a failure before any scoring.
            if (al_keys.size() == 0) {
                throw new ScoringException("Exception in HashMap");
            }//end if

            Collections.sort(al_keys);


            //Get all the section average values.
            sectionScores = new SectionScores();//we need to use this in buildReport to build the report.
            // Sections 0 and 1 are skipped, and sections with no sample list are ignored.
            for(int s=0; s< sectionCount; s++){
                //Ignore first two sections

                if(s >= 2 && s <= (sectionCount -1) && (samples.get(s) != null)) { //For checking if section has values.
                    try {
                        ArrayList values = new ArrayList();
                        values.addAll((Collection) samples.get(s));
                        // The section number comes from the sorted key at position s, so it can
                        // differ from s when keys are not consecutive from 0.
                        int sectionNumber = (int)al_keys.get(s);
                        //The below method will get accuracy and stability and adds them to lists.
                        sectionScores.addSection(sectionNumber, values, this.referenceFrequency);

                    }//end try
                    catch(IndexOutOfBoundsException ex){
                        // A missing key position only skips that section and scoring goes on.
                        Log.e("jdoe", "", ex);
                    }
                }//end if
            }//end for loop
            accuracyValues = sectionScores.getAccuracies();
            stabilityValues = sectionScores.getStabilities();

            // Thrown when no section was scored, for example when every usable section is absent;
            // this also avoids dividing by zero in computeAccuracy.
            if (accuracyValues == null || accuracyValues.size() <= 0) {
                throw new ScoringException("Exception in ScoringEngine");
            }

            //call method to compute accuracy
            accuracy = computeAccuracy();

            if (stabilityValues == null || stabilityValues.size() <= 0) {
                throw new ScoringException("Exception in ScoringEngine");
            }

            //call method to compute stability
            stability = computeStability();

            //call method to compute levels
            level = computeLevel();

            //call method to generate score report
            report = buildReport();

            return "success";
        }//end try
        catch(ConcurrentModificationException ex){
            Log.e("jdoe", "", ex);
            return null;
        }
    }//end evaluate

    public int getAccuracy(){
        return accuracy;
    }

    public String getReport(){
        return report;
    }

    public ArrayList getLogLines() {
        return logLines;
    }

    public int getLevel(){
        return level;
    }

    public int getStability(){
        return stability;
    }

    public int computeAccuracy() {

        //add the persection values and take the average
        int accuracyTotal = 0;
        int avgAccuracy = 0;

            for(int i=0; i<accuracyValues.size(); i++){
                accuracyTotal += (int)accuracyValues.get(i);
            }
            // Integer division truncates, so scores of 90 and 95 average to 92.
            avgAccuracy = accuracyTotal / accuracyValues.size();
            accuracy = avgAccuracy;
            return avgAccuracy;
    }//end computeAccuracy


    public int computeLevel(){

        // Compute levels using weightedScore() method
        double score = weightedScore();

        // Boundary scores of 60 and 84 go to the lower level because of the check order; level
        // stays unchanged if the score is above 100.
        if(score < 30)
            level = 1;
        else if( score <= 60 && score >= 30)
            level = 2;
        else if(score <= 84 && score >= 60)
            level = 3;
        else if(score <= 100 && score >= 84)
            level = 4;


        return level;
    }//end computeLevel


    public int computeStability() {
        //add the per section values and take the average
        int stabilityTotal = 0;
        int avgStability = 0;

            for(int j=0; j<stabilityValues.size(); j++){
                stabilityTotal += (int)stabilityValues.get(j);
            }
            avgStability = stabilityTotal / stabilityValues.size();
            stability = avgStability;
            return avgStability;
    }//end computeStability
}
