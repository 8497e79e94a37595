/* Stand-in for the Baidu OCR SDK's ID-card result (the stand-in OCR never produces one: no licence). */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    int wordsResultNumber;
    Word address, birthday, name, idNumber, gender, ethnic, expiryDate, signDate, issueAuthority;

    public int getWordsResultNumber() {
        return wordsResultNumber;
    }

    public Word getAddress() {
        return address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    @Override
    public String toString() {
        return "IDCardResult{wordsResultNumber=" + wordsResultNumber + "}";
    }
}
