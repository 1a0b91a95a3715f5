package com.solbeno.freshfood.data;

/**
 * The member using the app. Signed out, the numbers are zero texts and memberId is empty, so
 * screens can parse and send them without checks.
 */
public class User {
  public String memberId;
  public String mobile;
  public String loginName;
  public String headPic;
  public String balance;
  public String freeze;
  public String score;
  public boolean isLogin;
  public int shoppingCartSkuNum;
  /**
   * null until the member has an address
   */
  public MemberAddress memberAddress;

  public User() {
    reset();
  }

  /**
   * Back to the signed-out defaults.
   */
  public void reset() {
    memberId = "";
    mobile = null;
    loginName = null;
    headPic = null;
    balance = "0.0";
    freeze = "0.0";
    score = "0";
    isLogin = false;
    shoppingCartSkuNum = 0;
    memberAddress = null;
  }

  public void clearCartNum() {
    shoppingCartSkuNum = 0;
  }

  /**
   * 收货地址
   */
  public static class MemberAddress {
    public String province;
    public String city;
    public String district;
    public String districtId;
    public String village;
    public String villageId;
    public String stationId;
    public String homeAddress;
    public String receiver;

    /**
     * The whole address as one text, parts joined with no separator as on the order detail.
     */
    public String getAddress() {
      return province + city + district + village + homeAddress;
    }

    public String getProvince() {
      return province;
    }

    public String getCity() {
      return city;
    }

    public String getDistrict() {
      return district;
    }

    public String getVillage() {
      return village;
    }

    public String getVillageId() {
      return villageId;
    }

    public String getStationId() {
      return stationId;
    }

    public String getHomeAddress() {
      return homeAddress;
    }

    public String getReceiver() {
      return receiver;
    }

    public void setProvince(String province) {
      this.province = province;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setDistrict(String district) {
      this.district = district;
    }

    public void setVillage(String village) {
      this.village = village;
    }

    public void setVillageId(String villageId) {
      this.villageId = villageId;
    }

    public void setStationId(String stationId) {
      this.stationId = stationId;
    }

    public void setHomeAddress(String homeAddress) {
      this.homeAddress = homeAddress;
    }

    public void setReceiver(String receiver) {
      this.receiver = receiver;
    }
  }
}
