package com.evbevik.android.post.feature.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.instagram.Instagram;
import com.evbevik.android.instagram.Response;
import com.evbevik.android.instagram.Utils;
import com.evbevik.android.instagram.exception.IncorrectPasswordException;
import com.evbevik.android.instagram.exception.InstagramException;
import com.evbevik.android.instagram.exception.InvalidSmsCodeException;
import com.evbevik.android.instagram.exception.InvalidUserException;
import com.evbevik.android.instagram.exception.SentryBlockException;
import com.evbevik.android.instagram.exception.checkpoint.ChallengeRequiredException;
import com.evbevik.android.instagram.exception.checkpoint.SelectVerifyMethodException;
import com.evbevik.android.instagram.exception.checkpoint.TwoFactorRequiredException;
import com.evbevik.android.instagram.exception.checkpoint.VerifyCodeException;
import com.evbevik.android.instagram.exception.checkpoint.WrongCodeException;
import com.evbevik.android.instagram.request.Checkpoint;
import com.evbevik.android.instagram.response.CheckpointResponse;
import com.evbevik.android.instagram.response.LoginResponse;
import com.evbevik.android.instagram.response.TwoFactorLoginSMSResponse;
import com.evbevik.android.instagram.response.model.Challenge;
import com.evbevik.android.instagram.response.model.StepData;
import com.evbevik.android.instagram.response.model.TwoFactorInfo;
import com.evbevik.android.instagram.settings.SessionStorage;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CheckPointData;
import com.evbevik.android.post.bean.HttpLogData;
import com.evbevik.android.post.bean.InstagramSession;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.bean.device.RealDevice;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.InsLoginException;
import com.evbevik.android.post.helper.InsLoginInfoException;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Drives Instagram login for a new or existing app account, including checkpoint challenges, SMS
 * two-factor and binding the resulting session on the server. Field state carries each step into
 * the next one, so the methods depend on being called in flow order.
 */
public class LoginPresenter extends Presenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private RealDevice mDevice;
    private EvbevikAccountApi accountApi;

    private boolean createEvbevik;
    private InstagramSession instagramSession;
    private Instagram instagram;
    private String password;
    private String validationCode;
    private String verifyMethod;
    private String checkApiPath;
    private String phoneNumber;
    private String email;
    private String twoFactorId;
    /**
     * Time in milliseconds at which a two-factor code was last requested.
     */
    private long lastSendCode;

    LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        // Every login made from this presenter reports this same fixed version string and locale.
        mDevice = new RealDevice((Context) mView, "107.0.0.27.121", "en_US");
        accountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
    }

    @Override
    public void setCreateEvbevik(boolean createEvbevik) {
        this.createEvbevik = createEvbevik;
    }

    @Override
    public void setInstagramSession(InstagramSession instagramSession) {
        this.instagramSession = instagramSession;
    }

    @Override
    public void login(String username, String password, Dialog originalDialog) {
        this.password = password;
        SessionStorage sessionStorage;
        if (instagramSession == null) {
            sessionStorage = new SessionStorage();
        } else {
            // Reuses the settings and cookies of a session passed in through setInstagramSession.
            // Without one, login starts from empty storage.
            sessionStorage = new SessionStorage(instagramSession.settings, instagramSession.cookies);
        }
        instagram = new Instagram(sessionStorage, false);
        // Subscribing on the main thread shows the non-cancellable loading before the work moves
        // to io, where the blocking login and the bind run.
        add(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoadingCanNotCancel(null))
                .observeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<Publiship>>) instagramResponse -> {

                    sendFirebaseLog(11, instagram.login(username, password, mDevice));
                    // sendLoginFlow runs on its own thread, in parallel with the bind request.
                    // That thread is not tied to this presenter's subscriptions, and its
                    // exceptions are only printed.
                    afterLogin();
                    // The bind request carries the settings and cookies that the successful login
                    // has just written into sessionStorage.
                    return accountApi.evbevikBindPublisherNew(sessionStorage.getRawSettings(), sessionStorage.getRawCookies());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publiship -> {
                    mView.hideLoading();
                    mView.dismissVerifyDialog();
                    if (originalDialog != null) originalDialog.dismiss();
                    onLoginComplete(publiship);
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        mView.hideLoading();
                        if (originalDialog != null) originalDialog.dismiss();
                        if (message.throwable instanceof InvalidUserException) {
                            mView.showError(((Context) mView).getString(R.string.wrong_username));

                        } else if (message.throwable instanceof IncorrectPasswordException) {
                            mView.showError(((Context) mView).getString(R.string.wrong_password));
                        } else if (message.throwable instanceof TwoFactorRequiredException) {
                            InstagramException throwable = (InstagramException) message.throwable;
                            sendFirebaseLog(13, throwable.getResponse(), message.throwable.getMessage());
                            // The response of a TwoFactorRequiredException is cast to
                            // LoginResponse, so it must be one.
                            TwoFactorInfo twoFactorInfo = ((LoginResponse) ((TwoFactorRequiredException) message.throwable).getResponse()).getTwoFactorInfo();
                            // Only SMS two-factor can be completed in the app. Other two-factor
                            // setups end with an error message.
                            if (!twoFactorInfo.isSmsTwoFactorOn()) {
                                mView.showError(((Context) mView).getString(R.string.error_two_factor));
                            } else {
                                twoFactorId = twoFactorInfo.getTwoFactorIdentifier();
                                // Starts the 60-second resend clock when the first code is sent,
                                // so "get new code" is refused during the first minute.
                                lastSendCode = System.currentTimeMillis();
                                showTwoFactorDialog(twoFactorInfo.getObfuscatedPhoneNumber());
                            }
                        } else if (message.throwable instanceof ChallengeRequiredException) {
                            InstagramException throwable = (InstagramException) message.throwable;
                            sendFirebaseLog(14, throwable.getResponse(), message.throwable.getMessage());
                            Challenge challenge = ((LoginResponse) ((ChallengeRequiredException) message.throwable).getResponse()).getChallenge();
                            // The stored path is the challenge API path with its first character
                            // dropped. Every later checkpoint call in this presenter reuses it.
                            checkApiPath = challenge.getApiPath().substring(1);
                            api_getVerifyMethod();
                        }
                        else if(message.throwable instanceof InstagramException){
                            String instagramError = getErrorMessage(1, (InstagramException) message.throwable);
                            mView.showError(instagramError);
                            sendFirebaseLog(12, ((InstagramException) message.throwable).getResponse(), instagramError);
                        }
                        else {
                            if (message.errorCode == 7401) {
                                mView.showExistingUserError(message.message);
                            } else if (message.errorCode == -1) {
                                mView.showError(message.message);

                                sendFirebaseLog(message.throwable);
                            } else if (message.errorCode == 11450) {
                                mView.bindTooFrequent();
                            } else {
                                mView.showError(message.message);
                            }
                            mView.dismissVerifyDialog();
                        }
                    }
                }));
    }

    @Override
    public void loginOld(String username, String password, Dialog originalDialog) {
        // The outer subscribeOn(main) runs the loading call on the main thread. The inner
        // subscribeOn(io) then moves the API call onto io, because the subscribeOn nearest the
        // source decides where the source runs. validationCode and checkApiPath are null on a
        // first attempt and set by an earlier checkpoint round.
        add(accountApi.evbevikBindPublisherOld(username, password, validationCode, checkApiPath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoadingCanNotCancel(null);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.hideLoading();
                    mView.dismissVerifyDialog();
                    if (originalDialog != null) originalDialog.dismiss();
                    onLoginComplete(bean);
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        mView.hideLoading();
                        if (originalDialog != null) originalDialog.dismiss();
                        if (message.errorCode == 7401) {
                            mView.showExistingUserError(message.message);
                        } else if (message.errorCode == 3403) {
                            // The server sends the checkpoint URL. It is kept so the next loginOld
                            // call, made with the entered code, goes to the same checkpoint.
                            checkApiPath = message.checkPointData.checkpoint_url;
                            mView.checkPoint(message.checkPointData);
                        } else if (message.errorCode == 3406) {
                            mView.wrongCodeDialog();
                        } else if (message.errorCode == -1) {
                            mView.showError(message.message);
                        } else if (message.errorCode == 11450) {
                            mView.bindTooFrequent();
                        } else {
                            mView.showPasswordError(message.message);
                        }
                        // Keeps the verify dialog open in two cases: on the first checkpoint (3403
                        // while no code has been entered yet), so the user can type one, and on a
                        // wrong code (3406), so the user can retry. Every other outcome closes it.
                        if (!((message.errorCode == 3403 && validationCode == null) || (message.errorCode == 3406))) {
                            mView.dismissVerifyDialog();
                        }
                    }
                }));
    }

    @Override
    public void api_getVerifyMethod() {
        // subscribeOn sits below doOnSubscribe, so the loading call runs on the subscribing
        // thread. The callers in this class subscribe from main-thread callbacks.
        add(Observable.just(0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoading(null, disposable);
                })
                .map(result -> {
                    CheckpointResponse checkpointResponse= instagram.checkpoint.sendChallenge(checkApiPath);

                    sendFirebaseLog(21, checkpointResponse);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                    mView.hideLoading();
                    // A challenge moves forward by throwing SelectVerifyMethodException. The
                    // success callback stays empty, and the next step is chosen here from the step
                    // data.
                    if (throwable instanceof SelectVerifyMethodException) {

                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(23, instagramException.getResponse(), throwable.getMessage());
                        StepData stepData = ((CheckpointResponse) ((SelectVerifyMethodException) throwable).getResponse()).getStepData();
                        phoneNumber = stepData.getPhoneNumber();
                        email = stepData.getEmail();
                        // When both a phone and an email are present, the user picks the method.
                        // Otherwise email is used when present and SMS when it is not, which
                        // includes the case where both are null.
                        if (phoneNumber != null && email != null) {
                            CheckPointData checkPointData = new CheckPointData();
                            checkPointData.next = "validation_method_choice";
                            checkPointData.email = email;
                            checkPointData.phone = phoneNumber;
                            checkPointData.checkpoint_url = checkApiPath;
                            mView.checkPoint(checkPointData);
                        } else {
                            verifyMethod = email == null ? Checkpoint.VERIFICATION_METHOD_SMS
                                    : Checkpoint.VERIFICATION_METHOD_EMAIL;
                            api_sendCode( 1, true);
                        }
                    } else if (throwable instanceof InstagramException) {
                        String instagramError = getErrorMessage(2, (InstagramException) throwable);
                        mView.showError(instagramError);
                        sendFirebaseLog(22, ((InstagramException) throwable).getResponse(), instagramError);
                    } else {
                        mView.showError(Constant.INNER_ERROR);
                        sendFirebaseLog(throwable);
                    }
                }));
    }

    @Override
    public void api_sendCode(final int step, boolean showCheckPoint) {
        add(Observable.just(0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .map(result -> {
                        CheckpointResponse checkpointResponse = null;
                        // step 1 requests a code, step 2 requests it again and shows a success
                        // toast, and step 3 resets the challenge. Any other value logs a null
                        // response.
                        if (step == 1) {
                            checkpointResponse = instagram.checkpoint.requestVerificationCode(checkApiPath, verifyMethod);
                        } else if (step == 2) {
                            checkpointResponse = instagram.checkpoint.requestVerificationCodeAgain(checkApiPath, verifyMethod);
                        } else if (step == 3) {
                            checkpointResponse = instagram.checkpoint.resetChallenge(checkApiPath, verifyMethod);
                        }
                        sendFirebaseLog(31, checkpointResponse);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                    mView.hideLoading();
                    // A code request completes by throwing VerifyCodeException, so this error
                    // branch is the normal path forward. The success callback above is empty on
                    // purpose.
                    if ((step == 1 || step == 2) && throwable instanceof VerifyCodeException) {
                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(33, instagramException.getResponse(), throwable.getMessage());
                        if (showCheckPoint) {
                            CheckPointData checkPointData = new CheckPointData();
                            // verifyMethod must hold a decimal integer string here. Otherwise
                            // parseInt throws inside this error handler.
                            checkPointData.method = Integer.parseInt(verifyMethod);
                            checkPointData.next = "enter_validation_code";
                            checkPointData.email = email;
                            checkPointData.phone = phoneNumber;
                            checkPointData.checkpoint_url = checkApiPath;
                            mView.checkPoint(checkPointData);
                        } else {
                            if (step == 2) {
                                mView.showToast(((LoginActivity) mView).getString(R.string.text_success));
                            }
                            mView.changePart(false);
                        }
                    } else if(step == 3 && throwable instanceof SelectVerifyMethodException){
                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(34, instagramException.getResponse(), throwable.getMessage());
                        throwable.printStackTrace();
                    }
                    else if(throwable instanceof InstagramException){
                        String instagramError = getErrorMessage(3, (InstagramException) throwable);
                        mView.showError(instagramError);
                        sendFirebaseLog(32, ((InstagramException) throwable).getResponse(), instagramError);
                    }
                    else {
                        mView.showError(Constant.INNER_ERROR);
                        sendFirebaseLog(throwable);
                    }
                }));
    }

    @Override
    public void api_verifyCode(DialogFragment dialog) {
        add(Observable.just(0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoading(null, disposable);
                })
                .flatMap(result -> {
                    // Uses the code set through setValidationCode and the method from
                    // setVerifyMethod or api_getVerifyMethod. The checkpoint is finished before
                    // the session storage is read for the server call.
                    LoginResponse loginResponse = instagram.checkpoint.sendVerificationCode(checkApiPath, verifyMethod, validationCode);
                    sendFirebaseLog(41, loginResponse);
                    instagram.finishCheckpoint(loginResponse);
                    afterLogin();
                    SessionStorage storage = instagram.session.getStorage();

                    // createEvbevik decides whether this registers a new account or binds to the
                    // existing one. The emitted type (EvbevikAccountBean or Publiship) decides which
                    // completion handler runs.
                    if (createEvbevik) {
                        return accountApi.evbevikInsRegister(storage.getRawSettings(), storage.getRawCookies());
                    } else {
                        return accountApi.evbevikBindPublisherNew(storage.getRawSettings(), storage.getRawCookies());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mView.hideLoading();
                    mView.dismissVerifyDialog();
                    if (o instanceof Publiship) {
                        onLoginComplete((Publiship) o);
                    } else if (o instanceof EvbevikAccountBean) {
                        onLoginAndCreateEvbevikComplete((EvbevikAccountBean) o);
                    }
                }, throwable -> {
                    mView.hideLoading();
                    if (throwable instanceof WrongCodeException) {
                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(44, instagramException.getResponse(), throwable.getMessage());
                        mView.wrongCodeDialog();
                    } else if (throwable instanceof SentryBlockException) {
                        // After a sentry block the code dialog is closed, because retrying a code
                        // cannot succeed.
                        if (dialog != null) dialog.dismiss();
                        mView.showError(mView.getActivity().getString(R.string.open_two_factor_note));
                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(43, instagramException.getResponse(), "SentryBlockException: " + throwable.getMessage());
                    } else if(throwable instanceof InstagramException){
                        String instagramError = getErrorMessage(4, (InstagramException) throwable);
                        mView.showError(instagramError);
                        sendFirebaseLog(42, ((InstagramException) throwable).getResponse(), instagramError);
                    }
                    else {
                        if (dialog != null) dialog.dismiss();
                        handleSelfServerError(throwable);
                    }
                }));
    }


    private void api_twoFactorVerifyCode(String validationCode, MaterialDialog dialog) {
        add(Observable.just(0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoading(null, disposable);
                })
                .flatMap(result -> {
                    // twoFactorId is the latest identifier, which a resend may have replaced.
                    LoginResponse loginResponse = instagram.finishTwoFactorLogin(twoFactorId, validationCode);
                    sendFirebaseLog(61, loginResponse);
                    afterLogin();
                    SessionStorage storage = instagram.session.getStorage();

                    if (createEvbevik) {
                        return accountApi.evbevikInsRegister(storage.getRawSettings(), storage.getRawCookies());
                    } else {
                        return accountApi.evbevikBindPublisherNew(storage.getRawSettings(), storage.getRawCookies());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mView.hideLoading();
                    dialog.dismiss();
                    if (o instanceof Publiship) {
                        onLoginComplete((Publiship) o);
                    } else if (o instanceof EvbevikAccountBean) {
                        onLoginAndCreateEvbevikComplete((EvbevikAccountBean) o);
                    }
                }, throwable -> {
                    mView.hideLoading();
                    if (throwable instanceof InvalidSmsCodeException) {
                        InstagramException instagramException = (InstagramException) throwable;
                        sendFirebaseLog(63, instagramException.getResponse(), throwable.getMessage());
                        mView.showError(mView.getActivity().getString(R.string.wrong_code));
                    }
                    else if(throwable instanceof InstagramException){
                        String instagramError = getErrorMessage(6, (InstagramException) throwable);
                        mView.showError(instagramError);
                        sendFirebaseLog(62, ((InstagramException) throwable).getResponse(), instagramError);
                    }
                    else {
                        dialog.dismiss();
                        handleSelfServerError(throwable);
                    }
                }));
    }

    private void api_twoFactorResendCode() {
        add(Observable.just(0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoading(null, disposable);
                })
                .map(result -> {
                    TwoFactorLoginSMSResponse twoFactorLoginSMSResponse = instagram.sendTwoFactorLoginSMS(twoFactorId);

                    // A resend returns a new identifier, and the later finishTwoFactorLogin call
                    // must use that one instead of the first.
                    twoFactorId = twoFactorLoginSMSResponse.getTwoFactorInfo().getTwoFactorIdentifier();
                    sendFirebaseLog(71, twoFactorLoginSMSResponse);
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.hideLoading();
                    mView.showToast(((LoginActivity) mView).getString(R.string.text_success));
                }, throwable -> {
                    mView.hideLoading();

                    if(throwable instanceof InstagramException){
                        String instagramError = getErrorMessage(7, (InstagramException) throwable);
                        mView.showError(instagramError);
                        sendFirebaseLog(72, ((InstagramException) throwable).getResponse(), instagramError);
                    }
                    else {
                        mView.showError(Constant.INNER_ERROR);
                        sendFirebaseLog(throwable);
                    }
                }));
    }

    /**
     * Too-frequent binding (11450) is shown without logging. Every other server error is shown and
     * logged.
     */
    private void handleSelfServerError(Throwable throwable) {
        Message message = Message.handle(throwable);
        if (message.errorCode == 11450) {
            mView.bindTooFrequent();
        } else {
            mView.showError(message.message);
            sendFirebaseLog(message.throwable);
        }
    }

    @Override
    public void loginAndCreateEvbevikOld(String username, String password) {
        add(accountApi.evbevikInsRegisterOld(username, password, validationCode, checkApiPath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mView.showLoading(mView.getActivity().getString(R.string.login_on), disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.hideLoading();
                    onLoginAndCreateEvbevikComplete(bean);
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        mView.hideLoading();
                        // Server error codes decide the view action. 3403 stores the checkpoint
                        // URL for the retry made with the entered code.
                        if (message.errorCode == 11401) {
                            mView.alreadyBindEvbevik(message.message);
                        } else if (message.errorCode == 3403) {
                            checkApiPath = message.checkPointData.checkpoint_url;
                            mView.checkPoint(message.checkPointData);
                        } else if (message.errorCode == 3406) {
                            mView.showError(mView.getActivity().getString(R.string.wrong_code));
                        } else if (message.errorCode == -1) {
                            mView.showError(message.message);
                        } else {
                            mView.showPasswordError(message.message);
                        }
                    }
                }));
    }

    @Override
    public void loginAndCreateEvbevik(String username, String password) {
        this.password = password;
        // Always starts from empty storage; any session set through setInstagramSession is not
        // used in this flow.
        SessionStorage sessionStorage = new SessionStorage();
        instagram = new Instagram(sessionStorage, false);
        add(Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoadingCanNotCancel(null))
                .observeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<EvbevikAccountBean>>) instagramResponse -> {
                    sendFirebaseLog(51, instagram.login(username, password, mDevice));
                    afterLogin();
                    return accountApi.evbevikInsRegister(sessionStorage.getRawSettings(), sessionStorage.getRawCookies());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mView.hideLoading();
                    mView.dismissVerifyDialog();
                    onLoginAndCreateEvbevikComplete(bean);
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        mView.hideLoading();
                        if (message.throwable instanceof InvalidUserException) {
                            mView.showError(((Context) mView).getString(R.string.wrong_username));
                        } else if (message.throwable instanceof IncorrectPasswordException) {
                            mView.showError(((Context) mView).getString(R.string.wrong_password));
                        } else if (message.throwable instanceof TwoFactorRequiredException) {
                            InstagramException throwable = (InstagramException) message.throwable;
                            sendFirebaseLog(53, throwable.getResponse(), message.throwable.getMessage());
                            // The create-account flow does not offer two-factor entry and always
                            // ends with this error.
                            mView.showError(((Context) mView).getString(R.string.error_two_factor));
                        } else if (message.throwable instanceof ChallengeRequiredException) {
                            InstagramException throwable = (InstagramException) message.throwable;
                            sendFirebaseLog(54, throwable.getResponse(), message.throwable.getMessage());
                            Challenge challenge = ((LoginResponse) ((ChallengeRequiredException) message.throwable).getResponse()).getChallenge();
                            checkApiPath = challenge.getApiPath().substring(1);
                            api_getVerifyMethod();
                        }
                        else if(message.throwable instanceof InstagramException){
                            String instagramError = getErrorMessage(11, (InstagramException) message.throwable);
                            mView.showError(instagramError);
                            sendFirebaseLog(52, ((InstagramException) message.throwable).getResponse(), instagramError);
                        }
                        else {
                            if (message.errorCode == 11401) {
                                mView.alreadyBindEvbevik(message.message);
                            } else {
                                mView.showError(message.message);
                                sendFirebaseLog(message.throwable);
                            }
                        }
                    }
                }));
    }

    /**
     * Stores the account as current before opening home.
     */
    private void onLoginAndCreateEvbevikComplete(EvbevikAccountBean accountBean) {
        AccountHelper.updateAccount(accountBean, true);
        HomeActivity.startHomeFromEvbevikLogin(mView.getActivity());
    }

    /**
     * Replaces the first entry with the same publisher id by the new one, then sorts.
     * Collections.sort is stable, so putting the new entry first decides its place only among
     * entries that compare equal. The list from AccountHelper is changed in place. mView must be a
     * BaseActivity.
     */
    private void onLoginComplete(Publiship publiship) {
        BaseActivity activity = (BaseActivity) mView;
        List<Publiship> oldList = AccountHelper.getEvbevikAccount().publiships;
        for (int i = 0; i < oldList.size(); i++) {
            Publiship oldItem = oldList.get(i);
            if (oldItem.publisher.id == publiship.publisher.id) {
                oldList.remove(i);
                break;
            }
        }
        oldList.add(0, publiship);
        Collections.sort(oldList);
        Intent intent = new Intent();
        // The caller reads these extras from the RESULT_OK result.
        intent.putExtra("publishipId", publiship.id);
        intent.putExtra("publisherId", publiship.publisher.id);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Fire-and-forget: the caller does not wait for the login flow, and any failure in it is only
     * printed.
     */
    private void afterLogin() {
        new Thread(() -> {
            try {
                instagram.sendLoginFlow(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void showTwoFactorDialog(String phone) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder((Context) mView);
        // The positive button does not close the dialog. api_twoFactorVerifyCode dismisses it on
        // success or on a non-Instagram error, so a wrong code leaves it open for another try.
        builder.autoDismiss(false);
        builder.canceledOnTouchOutside(false);
        View view = LayoutInflater.from((Context) mView).inflate(R.layout.view_two_factor_code_input, null);

        TextView locatorNote = view.findViewById(R.id.code_input_note);
        TextView getNewCode = view.findViewById(R.id.code_input_get_new);
        EditText codeEdt = view.findViewById(R.id.code_input_et);

        String desc = SU.format(mView.getActivity().getString(R.string.two_factor_phone_desc), phone);
        SpannableString spanString = new SpannableString(desc);
        // The bold span assumes the formatted text ends with the phone number followed by exactly
        // one character. For example, desc "Sent to 55." (length 11) with phone "55" gives the
        // span 8..10, which covers "55" but not the final ".". If the string resource changes that
        // layout, the wrong characters become bold.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), desc.length() - 1 - phone.length(), desc.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        locatorNote.setText(spanString);

        getNewCode.setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();
            // At most one resend every 60 seconds (60 * 1000 ms). lastSendCode is updated before
            // the request runs, so a failed resend still starts a new wait.
            if (currentTime - lastSendCode < 60 * 1000) {
                new MaterialDialog.Builder((Context) mView)
                        .title(R.string.wait_a_moment)
                        .content(R.string.new_code_60s)
                        .positiveText(R.string.text_ok)
                        .show();
            } else {
                lastSendCode = currentTime;
                api_twoFactorResendCode();
            }
        });

        builder.customView(view, false);

        builder.positiveText(R.string.confirm)
                .onPositive((dialog, which) ->
                        api_twoFactorVerifyCode(codeEdt.getText().toString(), dialog)
                );
        builder.show();
    }

    @Override
    public void setValidationCode(String code) {
        validationCode = code;
    }

    @Override
    public void setVerifyMethod(String method) {
        verifyMethod = method;
    }

    /**
     * Clears the stored code and checkpoint path so the next loginOld starts without a checkpoint.
     */
    @Override
    public void clearValidationData() {
        validationCode = null;
        checkApiPath = null;
    }

    @Override
    public void launcherInstagram(Context context) {
        // Launches the app only when that package is installed; otherwise nothing happens.
        if (PackageUtils.isPackageInstalled(context, "com.instagram.android"))
            PackageUtils.launcherAppByPackageName(context, "com.instagram.android");
    }

    @Override
    public void start() {
    }

    /**
     * Log types are two digits: the tens digit names the flow (1 login, 2 method, 3 send code, 4
     * verify code, 5 create login, 6 two-factor verify, 7 resend). A units digit of 1 marks a
     * normal response and 2 an Instagram error. Higher units digits mark specific exceptions.
     */
    private void sendFirebaseLog(int type, Response response){
        sendFirebaseLog(type, response, null);
    }
    /**
     * The origin message is appended to any error text already produced while reading the
     * response.
     */
    private void sendFirebaseLog(int type, Response response, String originMessage){
        HttpLogData data = getRequestAndResponse(response);
        data.type = type;
        data.errorMessage = data.errorMessage + ". Origin message: " + originMessage;
        String dataStr = SU.objToJson(data);
        Utility.firebaseLog(new InsLoginInfoException(dataStr));
    }

    /**
     * Never returns null. When no response or HTTP response is present, only errorMessage is
     * filled in, and a failure while reading is recorded instead of thrown.
     */
    @NonNull
    private HttpLogData getRequestAndResponse(Response response) {
        HttpLogData data = new HttpLogData();
        if(response == null){
            data.errorMessage = "response==null";
            return data;
        }
        okhttp3.Response httpResponse = response.getHttpResponse();
        if(httpResponse == null){
            data.errorMessage = "httpResponse==null";
            return data;
        }
        try {
            okhttp3.Request httpRequest = httpResponse.request();
            data.method = httpRequest.method();
            data.url = httpRequest.url().toString();
            data.requestItem = new HttpLogData.HttpRR();
            data.requestItem.headers = headersToString(httpRequest.headers());
            if (httpRequest.body() != null) {
                // Replaces the password text with a placeholder in the logged request body.
                data.requestItem.body = Utils.requestBody2String(httpRequest).replace(password, "password-hidden");
            }
            data.responseItem = new HttpLogData.HttpRR();
            data.responseItem.headers = headersToString(httpResponse.headers());
            if (httpResponse.body() != null) {
                data.responseItem.body = Utils.unzipResponseBody(httpResponse, httpResponse.body());
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.errorMessage = "Exception: "+e.getMessage();
        }
        return data;
    }

    /**
     * A header's value is masked when its name contains "cookie" or "authorization" in any case,
     * for example "Set-Cookie". Locale.ROOT keeps the lowercasing independent of the device
     * locale.
     */
    private static String headersToString(okhttp3.Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            String lower = name.toLowerCase(Locale.ROOT);
            boolean hidden = lower.contains("cookie") || lower.contains("authorization");
            sb.append(name).append(": ").append(hidden ? "value-hidden" : headers.value(i)).append('\n');
        }
        return sb.toString();
    }

    /**
     * For example, type 3 with a WrongCodeException gives "Instagram error 3, WrongCodeException:
     * <message>".
     */
    private String getErrorMessage(int type, InstagramException ie){
        return "Instagram error "+type+", "+ie.getClass().getSimpleName()+": "+ie.getMessage();
    }

    /**
     * A null throwable is replaced so something is always logged.
     */
    private void sendFirebaseLog(Throwable throwable){
        if(throwable == null){
            throwable = new Exception("Unknown Exception.");
        }
        throwable.printStackTrace();
        Utility.firebaseLog(new InsLoginException(throwable.getMessage(), throwable));

    }
}
