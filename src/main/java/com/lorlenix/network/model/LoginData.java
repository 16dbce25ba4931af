/*
 * Holds a user's identity, access token and profile as a three-level mutable bean. The top level
 * carries a user id and a token, UserInfoEntity groups an AccountEntity and a DetailEntity, and
 * those two hold account and profile fields as plain Strings. Every field starts as null and is
 * filled only through setters, with no validation, conversion or cross-checking between levels.
 * None of the four classes overrides toString, equals or hashCode, so printing or comparing them
 * uses Object's identity-based defaults.
 */
package com.lorlenix.network.model;

/**
 * Unlike HouseDetailsData, this class does not implement Serializable, so an instance cannot be
 * written with Java object serialization as it stands.
 */
public class LoginData {

    /**
     * Null until setUserInfo runs, so a chained call such as getUserInfo().getDetail() throws
     * NullPointerException when any level was never set.
     */
    private UserInfoEntity userInfo;
    /**
     * Three separate user id fields exist: here, in AccountEntity and in DetailEntity. No code
     * keeps them equal, so a reader must choose one source deliberately.
     */
    private String userId;
    /**
     * The token is stored and returned as the exact String given, with no trimming, null check or
     * expiry handling in this class.
     */
    private String accesstoken;

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored String directly, and since String is immutable, the caller cannot change
     * the held token through it.
     */
    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * Static nested class, so it can be created on its own with new LoginData.UserInfoEntity(). It
     * only groups the two nested entities and adds no fields of its own.
     */
    public static class UserInfoEntity {

        private AccountEntity account;
        private DetailEntity detail;

        /**
         * Stores the given reference as is, so one AccountEntity can be shared by several
         * UserInfoEntity objects, and a change made through one is seen by all of them.
         */
        public void setAccount(AccountEntity account) {
            this.account = account;
        }

        public void setDetail(DetailEntity detail) {
            this.detail = detail;
        }

        public AccountEntity getAccount() {
            return account;
        }

        /**
         * Returns null when setDetail was never called, so callers that read profile fields need
         * to check for null first.
         */
        public DetailEntity getDetail() {
            return detail;
        }

        /**
         * Static nested inside UserInfoEntity, so outside code names it
         * LoginData.UserInfoEntity.AccountEntity. Every field is a String, including those with
         * numeric-looking names such as advance and createtime.
         */
        public static class AccountEntity {

            private String user_id;
            /**
             * current_role and role are independent fields; nothing here derives one from the
             * other or checks that they agree.
             */
            private String current_role;
            private String mobile;
            private String email;
            private String local;
            /**
             * advance and freez_advance are Strings, so no sum or comparison is possible without
             * parsing them first.
             */
            private String advance;
            private String freez_advance;
            /**
             * createtime is kept as raw text, and no date format is parsed or checked.
             */
            private String createtime;
            private String status;
            private String role;
            private String type;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setCurrent_role(String current_role) {
                this.current_role = current_role;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setLocal(String local) {
                this.local = local;
            }

            public void setAdvance(String advance) {
                this.advance = advance;
            }

            public void setFreez_advance(String freez_advance) {
                this.freez_advance = freez_advance;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * These getters return the stored values as they are, and a field whose setter was
             * never called returns null.
             */
            public String getUser_id() {
                return user_id;
            }

            public String getCurrent_role() {
                return current_role;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEmail() {
                return email;
            }

            public String getLocal() {
                return local;
            }

            public String getAdvance() {
                return advance;
            }

            public String getFreez_advance() {
                return freez_advance;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getStatus() {
                return status;
            }

            public String getRole() {
                return role;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Static nested class holding the profile record. Like the other levels, it has only
         * fields and accessors, and each of its fields is a String.
         */
        public static class DetailEntity {

            /**
             * Set independently of AccountEntity.user_id, so a DetailEntity can be filled with a
             * different id and nothing here would detect it.
             */
            private String user_id;
            private String nickname;
            private String real_name;
            private String broker_id;
            /**
             * icon and icon_src are separate fields that are set and read independently; nothing
             * here builds one from the other.
             */
            private String icon;
            /**
             * The identity-card fields are plain Strings returned exactly as stored, with no
             * masking in this class, so anything that prints or logs them shows the full value.
             */
            private String id_card;
            private String id_card_front;
            private String id_card_back;
            private String id_card_hand;
            private String name_auth;
            private String area;
            private String address;
            /**
             * sex, age, blood_type, education, constellation and career each have a matching _msg
             * field further down. Each pair is set separately, and nothing keeps a value and its
             * _msg text in step.
             */
            private String sex;
            private String age;
            private String introduce;
            private String constellation;
            private String blood_type;
            private String education;
            private String career;
            /**
             * reg_ip is kept as a raw String, and no address format is checked.
             */
            private String reg_ip;
            /**
             * issue_num, rent_num, rss_num and rav_num have numeric-looking names but are Strings,
             * so any arithmetic on them needs a parse first.
             */
            private String issue_num;
            private String rent_num;
            private String company;
            private String rss_num;
            private String rav_num;
            /**
             * birthday is raw text with no tie to age, so the two can disagree.
             */
            private String birthday;
            private String signature;
            private String source;
            private String company_email;
            private String update_card_time;
            private String last_login_time;
            private String icon_src;
            private String age_msg;
            private String sex_msg;
            private String blood_type_msg;
            private String education_msg;
            private String constellation_msg;
            private String career_msg;

            /**
             * These setters store the argument as is, null included; none of them trims, parses or
             * rejects input.
             */
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setBroker_id(String broker_id) {
                this.broker_id = broker_id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public void setId_card_front(String id_card_front) {
                this.id_card_front = id_card_front;
            }

            public void setId_card_back(String id_card_back) {
                this.id_card_back = id_card_back;
            }

            public void setId_card_hand(String id_card_hand) {
                this.id_card_hand = id_card_hand;
            }

            public void setName_auth(String name_auth) {
                this.name_auth = name_auth;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public void setBlood_type(String blood_type) {
                this.blood_type = blood_type;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setCareer(String career) {
                this.career = career;
            }

            public void setReg_ip(String reg_ip) {
                this.reg_ip = reg_ip;
            }

            public void setIssue_num(String issue_num) {
                this.issue_num = issue_num;
            }

            public void setRent_num(String rent_num) {
                this.rent_num = rent_num;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setRss_num(String rss_num) {
                this.rss_num = rss_num;
            }

            public void setRav_num(String rav_num) {
                this.rav_num = rav_num;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setCompany_email(String company_email) {
                this.company_email = company_email;
            }

            public void setUpdate_card_time(String update_card_time) {
                this.update_card_time = update_card_time;
            }

            public void setLast_login_time(String last_login_time) {
                this.last_login_time = last_login_time;
            }

            public void setIcon_src(String icon_src) {
                this.icon_src = icon_src;
            }

            public void setAge_msg(String age_msg) {
                this.age_msg = age_msg;
            }

            public void setSex_msg(String sex_msg) {
                this.sex_msg = sex_msg;
            }

            public void setBlood_type_msg(String blood_type_msg) {
                this.blood_type_msg = blood_type_msg;
            }

            public void setEducation_msg(String education_msg) {
                this.education_msg = education_msg;
            }

            public void setConstellation_msg(String constellation_msg) {
                this.constellation_msg = constellation_msg;
            }

            /**
             * Every field is private, so a new profile field is reachable only if both a setter
             * and a getter are added for it.
             */
            public void setCareer_msg(String career_msg) {
                this.career_msg = career_msg;
            }

            /**
             * The getters mirror the setters one for one and return null for any field left unset.
             */
            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getBroker_id() {
                return broker_id;
            }

            public String getIcon() {
                return icon;
            }

            public String getId_card() {
                return id_card;
            }

            public String getId_card_front() {
                return id_card_front;
            }

            public String getId_card_back() {
                return id_card_back;
            }

            public String getId_card_hand() {
                return id_card_hand;
            }

            public String getName_auth() {
                return name_auth;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getBlood_type() {
                return blood_type;
            }

            public String getEducation() {
                return education;
            }

            public String getCareer() {
                return career;
            }

            public String getReg_ip() {
                return reg_ip;
            }

            public String getIssue_num() {
                return issue_num;
            }

            public String getRent_num() {
                return rent_num;
            }

            public String getCompany() {
                return company;
            }

            public String getRss_num() {
                return rss_num;
            }

            public String getRav_num() {
                return rav_num;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSignature() {
                return signature;
            }

            public String getSource() {
                return source;
            }

            public String getCompany_email() {
                return company_email;
            }

            public String getUpdate_card_time() {
                return update_card_time;
            }

            public String getLast_login_time() {
                return last_login_time;
            }

            public String getIcon_src() {
                return icon_src;
            }

            public String getAge_msg() {
                return age_msg;
            }

            public String getSex_msg() {
                return sex_msg;
            }

            public String getBlood_type_msg() {
                return blood_type_msg;
            }

            public String getEducation_msg() {
                return education_msg;
            }

            public String getConstellation_msg() {
                return constellation_msg;
            }

            /**
             * Returns null when only career was set, because career_msg is filled solely through
             * setCareer_msg.
             */
            public String getCareer_msg() {
                return career_msg;
            }
        }
    }
}
