/*
 * Plain data holder for two kinds of rows: word, result and decription in one, and pashto,
 * transletration, English, urdusen and urdu in the other. Each constructor fills only its own
 * group, so the fields of the other group stay null until a setter is called.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

public class ModelClass {

    private String word;
    private String result;
    private String decription;
    private String pashto;
    private String transletration;
    private String English;
    private String urdusen;
    private String urdu;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    /**
     * Fills the three-field group; the five-field group stays null.
     */
    public ModelClass(String word, String result, String decription) {
        this.word = word;
        this.result = result;
        this.decription = decription;
    }

    /**
     * Only word is set; result and decription stay null.
     */
    public ModelClass(String word) {
        this.word = word;
    }

    /**
     * Fills all five fields of the second group.
     */
    public ModelClass(String pashto, String transletration, String english, String urdusen, String urdu) {
        this.pashto = pashto;
        this.transletration = transletration;
        // The field name is capitalized, so it needs no this. qualifier to tell it from the
        // lowercase parameter.
        English = english;
        this.urdusen = urdusen;
        this.urdu = urdu;
    }



    /**
     * Same as the five-argument constructor except that urdu stays null, so getUrdu returns null
     * for rows built this way.
     */
    public ModelClass(String pashto, String transletration, String english, String urdusen) {
        this.pashto = pashto;
        this.transletration = transletration;
        English = english;
        this.urdusen = urdusen;
    }

    public String getPashto() {
        return pashto;
    }

    public void setPashto(String pashto) {
        this.pashto = pashto;
    }

    public String getTransletration() {
        return transletration;
    }

    public void setTransletration(String transletration) {
        this.transletration = transletration;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public String getUrdusen() {
        return urdusen;
    }

    public void setUrdusen(String urdusen) {
        this.urdusen = urdusen;
    }

    public String getUrdu() {
        return urdu;
    }

    public void setUrdu(String urdu) {
        this.urdu = urdu;
    }


}
