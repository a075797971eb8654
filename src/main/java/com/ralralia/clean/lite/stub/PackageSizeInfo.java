/*
 * Holds the cache, code, data and total sizes of one package, plus a success flag. The fields stay
 * 0 and false until the setters are called.
 */
package com.ralralia.clean.lite.stub;

public class PackageSizeInfo {

  private String packageName;
  private long cacheSize;
  private long codeSize;
  private long dataSize;
  /**
   * The total is stored as given; nothing here derives it from the other three sizes.
   */
  private long totalSize;
  private boolean succeeded;

  public PackageSizeInfo(String pkgName) {
    this.packageName = pkgName;
  }

  // Called once the sizes have been filled in; subclasses may override.
  protected void onStatsReady() {

  }

  public void setCacheSize(long cacheSize) {
    this.cacheSize = cacheSize;
  }

  public void setSucceeded(boolean succeeded) {
    this.succeeded = succeeded;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setDataSize(long dataSize) {
    this.dataSize = dataSize;
  }

  public long getCacheSize() {
    return cacheSize;
  }

  public void setCodeSize(long codeSize) {
    this.codeSize = codeSize;
  }

  public long getDataSize() {
    return dataSize;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  public long getCodeSize() {
    return codeSize;
  }

  public long getTotalSize() {
    return totalSize;
  }

}
