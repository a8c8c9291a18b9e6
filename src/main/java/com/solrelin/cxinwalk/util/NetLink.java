/*
 * Declares the app's server calls as a Retrofit interface. Each method builds a form-encoded POST
 * to one of four PHP endpoints, relative to the base URL of the Retrofit instance that creates it.
 * The "method" field picks the action on a shared endpoint, and int arguments are sent as their
 * decimal text. Each returned Call is unexecuted until the caller executes or enqueues it, and its
 * body is converted into the declared response class.
 */
package com.solrelin.cxinwalk.util;

import com.solrelin.cxinwalk.challenge.AllChallenge;
import com.solrelin.cxinwalk.challenge.ChallengeRank;
import com.solrelin.cxinwalk.challenge.ChatContent;
import com.solrelin.cxinwalk.challenge.PersonRonYu;
import com.solrelin.cxinwalk.challenge.XianShiChallenge;
import com.solrelin.cxinwalk.circle.DynDetail;
import com.solrelin.cxinwalk.circle.NewInfoHintParam;
import com.solrelin.cxinwalk.circle.ShowUserAllDynamics;
import com.solrelin.cxinwalk.friend.AddFriend;
import com.solrelin.cxinwalk.friend.NewFriendList;
import com.solrelin.cxinwalk.friend.SearchAddFriend;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetLink {

    /**
     * The user is sent under the key "id" here, while the dynamic endpoint and allChallenge use
     * "uid", so keys must match what each endpoint expects.
     */
    @FormUrlEncoded
    @POST("friend/friend.php")
    Call<AddFriend> xianShiXiaoXi(@Field("id") String userId, @Field("limit") int limit, @Field("size") int size, @Field("method") String method);

    @FormUrlEncoded
    @POST("friend/friend.php")
    Call<NewFriendList>getFriends(@Field("id") String userId,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);


    /**
     * Same endpoint and field keys as allChallenge below, except that the user is sent as "id"
     * instead of "uid".
     */
    @FormUrlEncoded
    @POST("challenge/challenge.php")
    Call<XianShiChallenge>getXiaoShiChallenge(@Field("id") String id,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);

    /**
     * Sends only the id and method, with no limit or size fields.
     */
    @FormUrlEncoded
    @POST("challenge/challenge.php")
    Call<PersonRonYu>getFeiendRonYu(@Field("id") String id,@Field("method") String method);


    @FormUrlEncoded
    @POST("challenge/challenge.php")
    Call<AllChallenge>allChallenge(@Field("uid") String userId,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);

    /**
     * Adds a "searchUser" field to the friend request; Retrofit leaves out fields whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("friend/friend.php")
    Call<SearchAddFriend>getAllFriends(@Field("id") String userId,@Field("limit") int limit,@Field("size") int size,@Field("searchUser") String searchUser,@Field("method") String method);


    /**
     * Besides the user, it sends the "did" and "mid" identifiers with limit and size.
     */
    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<DynDetail>getDynDetail(@Field("uid") String uid,@Field("did")String did,@Field("mid") String mid,@Field("limit")int limit,@Field("size")int size ,@Field("method") String method);

    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<ShowUserAllDynamics>getUserAllDynamics(@Field("uid") String id,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);


    @FormUrlEncoded
    @POST("dynamic/dynamic.php")
    Call<NewInfoHintParam>getInfoHint(@Field("uid") String uid,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);

    /**
     * Sends a challenge id as "cid" together with the user's "uid".
     */
    @FormUrlEncoded
    @POST("challenge/challenge.php")
    Call<ChallengeRank>getChallengeRank(@Field("cid") String cid,@Field("uid") String uid,@Field("method") String method);

    /**
     * The chat is identified by "chatId" and the requesting user by "uid".
     */
    @FormUrlEncoded
    @POST("communication/communication.php")
    Call<ChatContent>getChatContent(@Field("chatId") String getChatId,@Field("uid") String uid,@Field("limit") int limit,@Field("size") int size,@Field("method") String method);

}
