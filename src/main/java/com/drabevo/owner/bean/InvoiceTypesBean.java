/*
 * Carries a list of invoice type options, each holding a Text and a Value, parsed from the HTTP
 * response by the JsonResponseParser named in the annotation.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class InvoiceTypesBean extends BaseModel {
    List<InvoiceType> Source;

    public void setSource(List<InvoiceType> source) {
        Source = source;
    }

    public List<InvoiceType> getSource() {
        return Source;
    }

    public class InvoiceType {
        /**
         * Text is declared double rather than String, and Value int; both read 0 when the data
         * leaves them out.
         */
        double Text;
        int Value;

        public void setText(double text) {
            Text = text;
        }

        public double getText() {
            return Text;
        }

        public void setValue(int value) {
            Value = value;
        }

        public int getValue() {
            return Value;
        }
    }
}
