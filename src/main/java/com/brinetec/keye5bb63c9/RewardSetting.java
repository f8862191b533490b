/*
 * Gson data holder for one reward settings record. Each field maps to the JSON key named in its
 * @SerializedName and is marked @Expose, so it is still read and written when Gson is configured
 * to handle only exposed fields. All values are boxed types, so a key missing from the JSON leaves
 * its field null rather than zero, and callers must check before unboxing. The getters and setters
 * only read and write the fields, with no checks or conversion.
 */
package com.brinetec.keye5bb63c9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardSetting {

    @SerializedName("Baseamount")
    @Expose
    private Integer baseAmount;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("MaxPerToRedeem")
    @Expose
    private Integer maxPerToRedeem;
    @SerializedName("MinBalToRedeem")
    @Expose
    private Integer minBalToRedeem;
    @SerializedName("RewardPoint")
    @Expose
    private Double rewardPoint;
    @SerializedName("ValueOfSingleRW")
    @Expose
    private Double valueOfSingleRW;

    public Integer getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(Integer baseAmount) {
        this.baseAmount = baseAmount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMaxPerToRedeem() {
        return maxPerToRedeem;
    }

    public void setMaxPerToRedeem(Integer maxPerToRedeem) {
        this.maxPerToRedeem = maxPerToRedeem;
    }

    public Integer getMinBalToRedeem() {
        return minBalToRedeem;
    }

    public void setMinBalToRedeem(Integer minBalToRedeem) {
        this.minBalToRedeem = minBalToRedeem;
    }

    public Double getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(Double rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public Double getValueOfSingleRW() {
        return valueOfSingleRW;
    }

    public void setValueOfSingleRW(Double valueOfSingleRW) {
        this.valueOfSingleRW = valueOfSingleRW;
    }

}
