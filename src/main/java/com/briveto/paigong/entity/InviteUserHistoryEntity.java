/*
 * A user record in an invite history list, kept as private fields behind plain getters and setters
 * that store and return values with no checks or conversion. Ids, score and counters are ints;
 * most text and money values are Strings; email, realname and qq are typed Object.
 */
package com.briveto.paigong.entity;

public class InviteUserHistoryEntity extends BaseListResult<InviteUserHistoryEntity> {


    /**
     * uid and p_id are ints, so they hold 0 until set rather than null.
     */
    private int uid;
    private int p_id;
    private String username;
    private String password;
    private String wx_open_id;
    private String qq_open_id;
    /**
     * Typed Object, so callers must check the runtime type before treating it as text; realname
     * and qq work the same way.
     */
    private Object email;
    private String tel;
    private String pic;
    /**
     * money is held as text while money_in below is a double, so the two are read and set through
     * different types.
     */
    private String money;
    private double money_in;
    /**
     * score defaults to 0, and getScore returns 0 until setScore is called.
     */
    private int score;
    private Object realname;
    /**
     * login_time is an int, while register_time and update_time below are Strings.
     */
    private int login_time;
    private String register_time;
    private String update_time;
    /**
     * tel_pin is an int, but email_pin is a String.
     */
    private int tel_pin;
    private String email_pin;
    private String pay_password;
    private String identity;
    private String session_id;
    private String login_ip;
    private Object qq;

    /**
     * Each getter returns its field directly, and each setter assigns without validation.
     */
    public int getUid() {
        return uid;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    public String getQq_open_id() {
        return qq_open_id;
    }

    public void setQq_open_id(String qq_open_id) {
        this.qq_open_id = qq_open_id;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getMoney_in() {
        return money_in;
    }

    public void setMoney_in(double money_in) {
        this.money_in = money_in;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Object getRealname() {
        return realname;
    }

    public void setRealname(Object realname) {
        this.realname = realname;
    }

    public int getLogin_time() {
        return login_time;
    }

    public void setLogin_time(int login_time) {
        this.login_time = login_time;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getTel_pin() {
        return tel_pin;
    }

    public void setTel_pin(int tel_pin) {
        this.tel_pin = tel_pin;
    }

    public String getEmail_pin() {
        return email_pin;
    }

    public void setEmail_pin(String email_pin) {
        this.email_pin = email_pin;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getLogin_ip() {
        return login_ip;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public Object getQq() {
        return qq;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }
}
