/*
 * Runs the app's user-related server calls and reports the results to a screen. Each public method
 * builds a request with RetrofitClient.createService(UserApi.class), runs it on the RxJava io
 * scheduler, and delivers the outcome on the Android main thread to the AbsView given to the
 * constructor. Most lookups send the server a filter string built by concatenation: id lists and
 * class ids are serialized by Gson and combined with $in, $nin and $regex conditions. Results
 * reach the view through resultColl, resultObj or executeCompelete, and failures through
 * showError. Every Subscription created here is handed to addSucription from BasePresenter.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.UserApi;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPresenter extends BasePresenter{

    private static final String TAG = UserPresenter.class.getSimpleName();
    /**
     * Set once in the constructor. Every callback below reports to this field except those in
     * getUserByID(String, ImageView), whose parameter of the same name hides it.
     */
    AbsView view;

    public UserPresenter(AbsView view){
        this.view = view;
    }


    /**
     * Sends the edited user for the given id. The response body is never read, so a successful
     * emission only closes the dialog and calls executeCompelete, while an error closes it and
     * shows a fixed failure text.
     */
    public void updateUser(String id , User user){
        view.showProgressDialog();
        // subscribeOn(io) takes the network call off the main thread, and observeOn(mainThread)
        // brings both callbacks back to it, which the view calls require. Every method below uses
        // the same pair.
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .updateUser(id,user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("更新失败");
                    }
                });
        // The subscription is otherwise held only in this local variable, so this call is the only
        // place it is kept once the method returns.
        addSucription(subscription);
    }


    /**
     * Same flow as updateUser, but it creates a user and shows its own fixed error text.
     */
    public void addUser(User user){
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .addUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        addSucription(subscription);
    }


    /**
     * Both filters are single-quoted JSON-like strings built by concatenation. The server's whole
     * result collection goes to resultColl, so the view decides whether an empty match set means a
     * failed login.
     */
    public void login(String userName , String userPassword){
        view.showProgressDialog();
        // login name and password are sent as MD5-hashed query filters; the password comes already hashed
        String personName = "{'login_name':'"+ MD5Util.encrypt(userName) +"'}";
        String personPwd = "{'password':'"+ userPassword +"'}";
        // Only the name filter is logged; the password filter is not.
        Log.d(TAG,"personName:"+personName);
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .login(personName,personPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // getMessage can be null for some throwables, so showError may receive null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<User> userColl) {
                        view.hideProgressDialog();
                        view.resultColl(userColl);

                    }
                });

        addSucription(subscription);
    }


    /**
     * Looks a user up by the same hashed login_name filter that login uses, but without a password
     * condition.
     */
    public void getUser(String userName ){
        view.showProgressDialog();
        String personName = "{'login_name':'"+ MD5Util.encrypt(userName) +"'}";
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getUser(personName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<User> userColl) {
                        view.hideProgressDialog();

                        // Checks each level of the nested result before reading it. A response
                        // with an empty docs list gives resultObj(null), and with two or more
                        // matches only the first doc is delivered.
                        if(userColl!=null&&userColl.getmDoc()!=null&&userColl.getmDoc().getDocs()!=null&&userColl.getmDoc().getDocs().size()>0){
                            view.resultObj(userColl.getmDoc().getDocs().get(0));
                        }else {
                            view.resultObj(null);
                        }

                    }
                });

        addSucription(subscription);
    }


    /**
     * Fetches one user by id without a progress dialog. Errors are only printed, so the view is
     * not told about a failure.
     */
    public void getUserByID(String userId ){
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getUserByID(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(User user) {
                        view.resultObj(user);
                    }
                });

        addSucription(subscription);
    }


    /**
     * Looks up the users referenced by a list of objects and gives the view a map. A null list
     * sends no request and leaves the view untouched.
     */
    public void getUsers(ArrayList<OidCommonObj> commonObjs ){
        Gson gson =  new Gson();
        if(commonObjs!=null){
            // Stores each object's own ID reference in list order so Gson can serialize them as
            // one array.
            ID iDs[] = new ID[commonObjs.size()];
            for(int i = 0 ; i<commonObjs.size();i++){
                iDs[i] = commonObjs.get(i).getId();
            }
            // For a list of three objects, the filter becomes {'_id':{$in:[…]}} holding a
            // three-element JSON array of serialized ID objects. An empty list gives an empty
            // array.
            String commonObjsIDJson = "{'_id':{$in:"+gson.toJson(iDs)+"}}";
            Subscription subscription = RetrofitClient.createService(UserApi.class)
                    .getUserFilter(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<User>>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(CollObj<User> userCollObj) {
                            // This hides the dialog even though this method never shows one.
                            // onError does not touch it.
                            view.hideProgressDialog();
                            // users keyed by their id
                            Map<String,User> map = new HashMap<>();
                            // With no mDoc, the view receives an empty map rather than null. If
                            // two docs share an id, the later one replaces the earlier one in the
                            // map.
                            if(userCollObj.getmDoc()!=null){
                                for (int i = 0 ; i<userCollObj.getmDoc().getDocs().size();i++){
                                    map.put(userCollObj.getmDoc().getDocs().get(i).getId().getId(),userCollObj.getmDoc().getDocs().get(i));
                                }
                            }
                            view.resultObj(map);

                        }
                    });

            addSucription(subscription);
        }


    }

    /**
     * Unlike getUsers, this takes ID objects directly, has no null check, and queries through the
     * getTeacherUsers endpoint. Gson serializes a null list as null inside the filter.
     */
    public void getUsersByid(ArrayList<ID> iDs ){
        Gson gson =  new Gson();

        String commonObjsIDJson = "{'_id':{$in:"+gson.toJson(iDs)+"}}";
        Log.d(TAG,"commonObjsIDJson:"+commonObjsIDJson);
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getTeacherUsers(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<User>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<User> userCollObj) {
                        view.hideProgressDialog();
                        view.resultColl(userCollObj);

                    }
                });

        addSucription(subscription);
    }


    /**
     * Lists users of the given class who are not in the given list and whose name matches the
     * keyword condition. A null list sends no request.
     */
    public void getUsersFilter(ArrayList<OidCommonObj> commonObjs ,ID classId,String keyWord){

        Gson gson =  new Gson();
        if(commonObjs!=null){
            ID iDs[] = new ID[commonObjs.size()];
            for(int i = 0 ; i<commonObjs.size();i++){
                // Builds a new ID from the object's id string instead of reusing the object's own
                // ID instance, so the array holds only these new instances.
                ID iD = new ID();
                iD.setId(commonObjs.get(i).getId().getId());
                iDs[i] = iD;
            }
            // users of the class not in the given list whose name contains the keyword
            String commonObjsIDJson = "{'_id':{$nin:"+gson.toJson(iDs)+"},'stay_class':"+gson.toJson(classId)+",'name':{'$regex':"+keywordRegex(gson,keyWord)+"}}";

            // Logs the full filter, which is the easiest way to see the exact query sent.
            Log.d(TAG,"commonObjsIDJson:"+commonObjsIDJson);
            Subscription subscription = RetrofitClient.createService(UserApi.class)
                    .getUserFilter(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<User>>() {
                        // In this overload the dialog is hidden when the stream completes, not in
                        // onNext. onError does not hide it.
                        @Override
                        public void onCompleted() {
                            view.hideProgressDialog();
                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(CollObj<User> userColl) {
                            view.resultColl(userColl);

                        }
                    });

            addSucription(subscription);
        }
    }

    /**
     * Same exclusion as the keyword overload but without the name condition. For an empty list and
     * class C, the filter is {'_id':{$nin:[]},'stay_class':…} with C's serialized ID.
     */
    public void getUsersFilter(ArrayList<OidCommonObj> commonObjs ,ID classId){

        Gson gson =  new Gson();
        if(commonObjs!=null){
            ID iDs[] = new ID[commonObjs.size()];
            for(int i = 0 ; i<commonObjs.size();i++){
                ID iD = new ID();
                iD.setId(commonObjs.get(i).getId().getId());
                iDs[i] = iD;
            }
            String commonObjsIDJson = "{'_id':{$nin:"+gson.toJson(iDs)+"},'stay_class':"+gson.toJson(classId)+"}";

            Log.d(TAG,"commonObjsIDJson:"+commonObjsIDJson);
            Subscription subscription = RetrofitClient.createService(UserApi.class)
                    .getUserFilter(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<User>>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(CollObj<User> userColl) {
                            view.hideProgressDialog();
                            view.resultColl(userColl);

                        }
                    });

            addSucription(subscription);
        }
    }


    /**
     * Inside this method, view names the ImageView parameter, not the presenter's AbsView field.
     * Every callback here therefore acts on the image, and the AbsView hears nothing.
     */
    public void getUserByID(String userId ,final ImageView view){
        Log.d(TAG,"getUserByID" + userId);
        // unsubscribeOn(io) also moves the unsubscription of this request onto the io scheduler,
        // which the other methods do not do.
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getUserByID(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup shows the default avatar, so the image is never left on a
                    // previous user's picture because of an error.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.setImageResource(R.mipmap.person_avatar);
                    }

                    @Override
                    public void onNext(User user) {
                        // A non-empty head picture URL is loaded through GlideLoad, with the
                        // default avatar as its fallback resource. A missing picture or an empty
                        // URL sets the default avatar directly.
                        if(user.getHead_picture()!=null&&!TextUtils.isEmpty(user.getHead_picture().getFile_url())){
                            GlideLoad.glideIntoView(user.getHead_picture().getFile_url(),view,R.mipmap.person_avatar);
                        }else {
                            view.setImageResource(R.mipmap.person_avatar);
                        }

                    }
                });

        addSucription(subscription);
    }

    /**
     * Searches through the getTeacherUsers endpoint with only a name condition, whose value is the
     * keywordRegex result for the keyword. No dialog is shown, but onNext hides one.
     */
    public void getTeacherUsers(String keyWord){
        String keyWordJson = "{'name':{'$regex':"+keywordRegex(new Gson(),keyWord)+"}}";
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getTeacherUsers(keyWordJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<User>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<User> userColl) {
                        view.hideProgressDialog();
                        view.resultColl(userColl);

                    }
                });

        addSucription(subscription);

    }

    /**
     * Wraps the raw class id in an ID so that stay_class serializes in the same shape the other
     * filters use. For example, "c1" becomes an ID whose id is c1.
     */
    public void getUsers(String stay_classId){
        Gson gson =  new Gson();
        ID id = new ID();
        id.setId(stay_classId);
        String commonObjsIDJson = "{'stay_class':"+gson.toJson(id)+"}";
        Log.d(TAG,"commonObjsIDJson:"+commonObjsIDJson);
        Subscription subscription = RetrofitClient.createService(UserApi.class)
                .getUserFilter(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<User>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<User> userColl) {
                        view.hideProgressDialog();
                        view.resultColl(userColl);

                    }
                });

        addSucription(subscription);
    }

    /**
     * Combines the $nin exclusion of the given list with the name condition. Unlike
     * getUsersFilter, it has no stay_class condition and queries the getTeacherUsers endpoint. A
     * null list sends no request.
     */
    public void getTeacherUsers(ArrayList<OidCommonObj> commonObjs ,String keyWord){

        Gson gson =  new Gson();
        if(commonObjs!=null){
            ID iDs[] = new ID[commonObjs.size()];
            for(int i = 0 ; i<commonObjs.size();i++){
                ID iD = new ID();
                iD.setId(commonObjs.get(i).getId().getId());
                iDs[i] = iD;
            }
            String commonObjsIDJson = "{'_id':{$nin:"+gson.toJson(iDs)+"},'name':{'$regex':"+keywordRegex(gson,keyWord)+"}}";

            Log.d(TAG,"commonObjsIDJson:"+commonObjsIDJson);
            Subscription subscription = RetrofitClient.createService(UserApi.class)
                    .getTeacherUsers(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<User>>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(CollObj<User> userColl) {
                            view.hideProgressDialog();
                            view.resultColl(userColl);

                        }
                    });

            addSucription(subscription);
        }
    }
}
