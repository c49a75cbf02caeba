/*
 * Pairs a description name with its description text as two String properties that start null and
 * are set and read without checks.
 */
package com.elvatro.partner.model;

public class Puredesc {
  private String productDescName;
  private String productDesc ;

  public String getProductDescName() {
    return productDescName;
  }

  public void setProductDescName(String productDescName) {
    this.productDescName = productDescName;
  }

  public String getProductDesc() {
    return productDesc;
  }

  public void setProductDesc(String productDesc) {
    this.productDesc = productDesc;
  }
}
