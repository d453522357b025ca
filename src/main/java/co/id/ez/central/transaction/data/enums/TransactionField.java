/*
 * Lists the request fields used by the transaction endpoints. Each constant's getName returns the
 * lowercase JSON key it stands for, such as START_DATE for "start_date". The constants are
 * referenced by TransactionRequiredField to declare which keys a request must carry.
 */
package co.id.ez.central.transaction.data.enums;

import co.id.ez.system.core.etc.req.RequestFields;

public enum TransactionField implements RequestFields {
    START_DATE {
        @Override
        public String getName() {
            return "start_date";
        }
    },
    END_DATE {
        public String getName() {
            return "end_date";
        }
    },
    MITRA_ID{
        public String getName(){
            return "mitra_id";
        }
    },
    STATUS {
        public String getName(){
            return "status";
        }
    },
    FILTER{
        public String getName() {
            return "filter";
        }
    },
    ORDER {
      public String getName() {
          return "order";
      }
    },
    TRXID {
        public String getName() {return "trxid";}
    },
    MODUL {
        public String getName() {
            return "modul";
        }
    };
}
