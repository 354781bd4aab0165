/*
 * Holds one commodity's text fields and up to nine numbered groups of three strings each: a base
 * path, a type and a real name. Every getter and setter only reads or writes its field, with no
 * checks, so a null or empty value passes through unchanged. `circleId`, `typeId` and `typeText`
 * are public and have no accessors, so callers read and write them directly. Unlike its neighbours
 * in this package, the class does not extend `RootVo`.
 */
package com.albevio.artmall.entities.mine.privatehall;

public class Commodity {

    /**
     * Public with no accessor, so code that only looks for getter and setter pairs will not see
     * this field.
     */
    public String circleId;

    private String name;
    private String clzzCode;
    private String intro;
    private String group;
    /**
     * Group 1 of nine: group n is `basePathN`, `typeN` and `realNameN`, and nothing keeps the
     * three in step, so callers must fill or clear them together. Adding a tenth group means three
     * more fields and six more accessors.
     */
    private String basePath1;
    private String type1;
    private String realName1;
    private String basePath2;
    private String type2;
    private String realName2;
    private String basePath3;
    private String type3;
    private String realName3;
    private String basePath4;
    private String type4;
    private String realName4;
    private String basePath5;
    private String type5;
    private String realName5;
    private String basePath6;
    private String type6;
    private String realName6;
    private String basePath7;
    private String type7;
    private String realName7;
    private String basePath8;
    private String type8;
    private String realName8;
    private String basePath9;
    private String type9;
    private String realName9;

    /**
     * Like `circleId`, these two are public fields rather than accessor-backed properties.
     */
    public String typeId;
    public String typeText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClzzCode() {
        return clzzCode;
    }

    public void setClzzCode(String clzzCode) {
        this.clzzCode = clzzCode;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * For each group the accessors run base path, real name, type, while the fields run base path,
     * type, real name; the order has no effect.
     */
    public String getBasePath1() {
        return basePath1;
    }

    public void setBasePath1(String basePath1) {
        this.basePath1 = basePath1;
    }

    public String getRealName1() {
        return realName1;
    }

    public void setRealName1(String realName1) {
        this.realName1 = realName1;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getBasePath2() {
        return basePath2;
    }

    public void setBasePath2(String basePath2) {
        this.basePath2 = basePath2;
    }

    public String getRealName2() {
        return realName2;
    }

    public void setRealName2(String realName2) {
        this.realName2 = realName2;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getBasePath3() {
        return basePath3;
    }

    public void setBasePath3(String basePath3) {
        this.basePath3 = basePath3;
    }

    public String getRealName3() {
        return realName3;
    }

    public void setRealName3(String realName3) {
        this.realName3 = realName3;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getBasePath4() {
        return basePath4;
    }

    public void setBasePath4(String basePath4) {
        this.basePath4 = basePath4;
    }

    public String getRealName4() {
        return realName4;
    }

    public void setRealName4(String realName4) {
        this.realName4 = realName4;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }

    public String getBasePath5() {
        return basePath5;
    }

    public void setBasePath5(String basePath5) {
        this.basePath5 = basePath5;
    }

    public String getRealName5() {
        return realName5;
    }

    public void setRealName5(String realName5) {
        this.realName5 = realName5;
    }

    public String getType5() {
        return type5;
    }

    public void setType5(String type5) {
        this.type5 = type5;
    }

    public String getBasePath6() {
        return basePath6;
    }

    public void setBasePath6(String basePath6) {
        this.basePath6 = basePath6;
    }

    public String getRealName6() {
        return realName6;
    }

    public void setRealName6(String realName6) {
        this.realName6 = realName6;
    }

    public String getType6() {
        return type6;
    }

    public void setType6(String type6) {
        this.type6 = type6;
    }

    public String getBasePath7() {
        return basePath7;
    }

    public void setBasePath7(String basePath7) {
        this.basePath7 = basePath7;
    }

    public String getRealName7() {
        return realName7;
    }

    public void setRealName7(String realName7) {
        this.realName7 = realName7;
    }

    public String getType7() {
        return type7;
    }

    public void setType7(String type7) {
        this.type7 = type7;
    }

    public String getBasePath8() {
        return basePath8;
    }

    public void setBasePath8(String basePath8) {
        this.basePath8 = basePath8;
    }

    public String getRealName8() {
        return realName8;
    }

    public void setRealName8(String realName8) {
        this.realName8 = realName8;
    }

    public String getType8() {
        return type8;
    }

    public void setType8(String type8) {
        this.type8 = type8;
    }

    /**
     * Group 9 is the last, so at most nine groups can be held.
     */
    public String getBasePath9() {
        return basePath9;
    }

    public void setBasePath9(String basePath9) {
        this.basePath9 = basePath9;
    }

    public String getRealName9() {
        return realName9;
    }

    public void setRealName9(String realName9) {
        this.realName9 = realName9;
    }

    public String getType9() {
        return type9;
    }

    public void setType9(String type9) {
        this.type9 = type9;
    }


}
