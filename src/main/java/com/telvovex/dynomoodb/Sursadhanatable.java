/*
 * One practice score record that is both a Sugar ORM local record, through SugarRecord, and an
 * item of the DynamoDB table SMATelvoVexAppData, through the mapper annotations on its getters.
 * Every value is kept as a String except uploaded, which is a nullable Boolean. Serializable lets
 * a whole record go through Java serialization. toString prints all sixteen fields for logging.
 */
package com.telvovex.dynomoodb;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.orm.SugarRecord;

import java.io.Serializable;

@DynamoDBTable(tableName = "SMATelvoVexAppData")

public class Sursadhanatable extends SugarRecord implements Serializable
{
    /**
     * Hash key in DynamoDB. With user_id as the range key, the pair identifies one item, so two
     * scores saved with the same timestamp for the same user map to the same item.
     */
    private String timestamp;
    private String user_id;
    private String octave;
    private String tanpura;
    private String note;
    private String division;
    /**
     * Kept as text, like accuracy and stability, so any numeric comparison needs the caller to
     * parse it first.
     */
    private String referencefreq;
    private String accuracy;
    private String stability;
    private String result;
    private String date;
    /**
     * A boxed Boolean, so it can be null as well as true or false; reading it as a primitive
     * boolean when it is null throws.
     */
    private Boolean uploaded;
    private String appname;
    private String grade;
    /**
     * Only duration and uploaded have getters with no mapper annotation at all, so neither is
     * given an explicit attribute name here.
     */
    private String duration;
    private String appversion;

    /**
     * timestamp is the hash key and user_id the range key; the mapper reads key roles from these
     * getters.
     */
    @DynamoDBHashKey(attributeName = "timestamp")
    public String getTimestamp()
    {
        return timestamp;
    }

    /**
     * Setters only assign; nothing validates or trims, so empty or null key values reach the
     * mapper exactly as given.
     */
    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Range key; see getTimestamp.
     */
    @DynamoDBRangeKey(attributeName = "user_id")
    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    /**
     * Each annotated getter names the DynamoDB attribute its value is stored under, and here every
     * such name matches its field name.
     */
    @DynamoDBAttribute(attributeName = "octave")
    public String getOctave()
    {
        return octave;
    }

    public void setOctave(String octave)
    {
        this.octave = octave;
    }
    @DynamoDBAttribute(attributeName = "tanpura")
    public String getTanpura()
    {
        return tanpura;
    }

    public void setTanpura(String tanpura)
    {
        this.tanpura = tanpura;
    }

    @DynamoDBAttribute(attributeName = "note")
    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    @DynamoDBAttribute(attributeName = "division")
    public String getDivision()
    {
        return division;
    }

    public void setDivision(String division)
    {
        this.division = division;
    }

    @DynamoDBAttribute(attributeName = "referencefreq")
    public String getReferencefreq()
    {
        return referencefreq;
    }

    public void setReferencefreq(String referencefreq)
    {
        this.referencefreq = referencefreq;
    }

    @DynamoDBAttribute(attributeName = "accuracy")
    public String getAccuracy()
    {
        return accuracy;
    }

    public void setAccuracy(String accuracy)
    {
        this.accuracy = accuracy;
    }

    @DynamoDBAttribute(attributeName = "stability")
    public String getStability()
    {
        return stability;
    }

    public void setStability(String stability)
    {
        this.stability = stability;
    }

    @DynamoDBAttribute(attributeName = "result")
    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    @DynamoDBAttribute(attributeName = "date")
    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public Boolean getUploaded()
    {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded)
    {
        this.uploaded = uploaded;
    }

    @DynamoDBAttribute(attributeName = "appname")
    public String getAppname()
    {
        return appname;
    }

    public void setAppname(String appname)
    {
        this.appname = appname;
    }

    @DynamoDBAttribute(attributeName = "grade")
    public String getGrade()
    {
        return grade;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @DynamoDBAttribute(attributeName = "appversion")
    public String getAppversion()
    {
        return appversion;
    }

    public void setAppversion(String appversion)
    {
        this.appversion = appversion;
    }

    /**
     * String values are wrapped in quotes and uploaded is not, so a null string prints as 'null'
     * in quotes while a null uploaded prints as bare null.
     */
    @Override
    public String toString()
    {
        return "Sursadhanatable{" +
                "timestamp='" + timestamp + '\'' +
                ", user_id='" + user_id + '\'' +
                ", octave='" + octave + '\'' +
                ", tanpura='" + tanpura + '\'' +
                ", note='" + note + '\'' +
                ", division='" + division + '\'' +
                ", referencefreq='" + referencefreq + '\'' +
                ", accuracy='" + accuracy + '\'' +
                ", stability='" + stability + '\'' +
                ", result='" + result + '\'' +
                ", date='" + date + '\'' +
                ", uploaded=" + uploaded +
                ", appname='" + appname + '\'' +
                ", grade='" + grade + '\'' +
                ", duration='" + duration + '\'' +
                ", appversion='" + appversion + '\'' +
                '}';
    }
}
