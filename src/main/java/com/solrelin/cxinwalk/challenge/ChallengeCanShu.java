/*
 * Serializable holder for the values that identify one challenge request: a user id, a token, a
 * challenge string, a time, a type and a challenge id. It has only getters and setters, so it can
 * travel wherever Serializable is accepted, such as Intent extras.
 */
package com.solrelin.cxinwalk.challenge;

import java.io.Serializable;

public class ChallengeCanShu implements Serializable {
    /**
     * String fields stay null until set.
     */
    private String id ;
    private String token ;
    private	String	challengeString ;
    private	String time ;
    /**
     * The int fields default to 0 when never set.
     */
    private	int challengeType ;
    private	int challengeId ;

    public String getChallengeString() {
        return challengeString;
    }

    public void setChallengeString(String challengeString) {
        this.challengeString = challengeString;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(int challengeType) {
        this.challengeType = challengeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }
}
