/*
 * Holds one dispatch record as plain text fields with getters and setters, and does no parsing or
 * checking. DispatchFragment1 builds one per server record with the empty constructor and sets
 * just the date, merchant number and invoice amount, so the remaining fields stay null on that
 * path.
 */
package com.model;

public class Dispatch {
     /**
      * Fields are package-private Strings, so amounts and quantities keep the server's text form.
      * The date is expected as yyyy-MM-dd, the pattern DispatchFragment1 parses before it shows
      * the date as dd/MM/yyyy.
      */
     String invoiceno;
     String date;
     String merchantno;
     String mtr;
     String rate;
     String invoiceamnt;
     String transport;
     String lr;
     String dueamount;
     String merchantid;
     /**
      * No constructor sets contactid; setContactid is the one way to give it a value.
      */
     String contactid;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    /**
     * Leaves every field null; callers fill just the fields they need through the setters.
     */
    public Dispatch(){

     }

    /**
     * Sets nine fields; merchantid and contactid stay null.
     */
    public Dispatch(String invoiceno, String date, String merchantno, String mtr, String rate, String invoiceamnt, String transport, String lr, String dueamount) {
        this.invoiceno = invoiceno;
        this.date = date;
        this.merchantno = merchantno;
        this.mtr = mtr;
        this.rate = rate;
        this.invoiceamnt = invoiceamnt;
        this.transport = transport;
        this.lr = lr;
        this.dueamount = dueamount;

    }

    /**
     * Same as the nine-argument form plus merchantid; contactid is still left null.
     */
    public Dispatch(String invoiceno, String date, String merchantno, String mtr, String rate, String invoiceamnt, String transport, String lr, String dueamount,String merchantid) {
        this.invoiceno = invoiceno;
        this.date = date;
        this.merchantno = merchantno;
        this.mtr = mtr;
        this.rate = rate;
        this.invoiceamnt = invoiceamnt;
        this.transport = transport;
        this.lr = lr;
        this.dueamount = dueamount;
        this.merchantid = merchantid;

    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }

    public String getMtr() {
        return mtr;
    }

    public void setMtr(String mtr) {
        this.mtr = mtr;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getInvoiceamnt() {
        return invoiceamnt;
    }

    public void setInvoiceamnt(String invoiceamnt) {
        this.invoiceamnt = invoiceamnt;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getLr() {
        return lr;
    }

    public void setLr(String lr) {
        this.lr = lr;
    }

    public String getDueamount() {
        return dueamount;
    }

    public void setDueamount(String dueamount) {
        this.dueamount = dueamount;
    }
}
