/*
 * Declares what an implementer hands over: two strings, a ChallengeRank, and a transIntent call.
 */
package com.solrelin.cxinwalk.challenge;

public interface TransPrama {
    String transChallengeType();
    String transChat();
    ChallengeRank transRank();
    void transIntent();
}
