/*
 * Codes 1 to 3 mark send, return and back wash records; implementers report their kind.
 */
package com.weltalia.cloth.entity.progress;

public interface FlowWashRecordType {
  int FlowWashRecordType_WashSend = 1;
  int FlowWashRecordType_WashReturn = 2;
  int FlowWashRecordType_WashBack = 3;

  boolean isWashSend();

  boolean isWashReturn();

  boolean isWashBack();

}
