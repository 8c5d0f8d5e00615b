/*
 * Shows, adds and removes the user's emergency contacts through UserRepository. onCreate takes the
 * repository from the application component, wires the add button and loads the list. add and
 * delete each send one request and, on success, call load again, so the screen always redraws from
 * a fresh list instead of editing rows locally. Load failures show a fixed network-error toast,
 * while add and delete failures go through showError.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.PassUrgentListEntity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 紧急联系人: 列表, 填姓名与手机号添加, 点某行删除
 */
public class EmergencyContactsActivity extends BaseActivity {

    private UserRepository userRepository;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmergencyContactsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contacts);
        userRepository = Application.getAppComponent().userRepository();
        findViewById(R.id.tv_add).setOnClickListener(v -> add());
        load();
    }

    private void load() {
        userRepository.getUrgentContacts().compose(RxSchedulers.applySchedulers())
                .subscribe(this::showContacts, e -> showToast(R.string.network_error));
    }

    private void showContacts(PassUrgentListEntity entity) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list);
        // Cleared first because every successful add or delete reloads the list; without this,
        // rows would pile up twice.
        list.removeAllViews();
        // A null contact list counts as empty: the empty hint shows and no rows are built.
        boolean empty = entity.getContacts() == null || entity.getContacts().isEmpty();
        findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (PassUrgentListEntity.Contact contact : entity.getContacts()) {
            TextView row = new TextView(this);
            // setPadding takes pixels, so this spacing varies with screen density.
            row.setPadding(32, 24, 32, 24);
            row.setText(getString(R.string.contact_row, contact.getName(), contact.getMobile()));
            // The loop variable is captured per row, so each row deletes its own contact's uuid,
            // at once on tap.
            row.setOnClickListener(v -> delete(contact.getUuid()));
            list.addView(row);
        }
    }

    private void add() {
        // Both fields are trimmed and passed unchecked to the repository; any rejection arrives
        // through showError.
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        String mobile = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
        userRepository.addUrgentContact(name, mobile).compose(RxSchedulers.applySchedulers())
                .subscribe(r -> load(), this::showError);
    }

    private void delete(String contactUuid) {
        userRepository.deleteUrgentContact(contactUuid).compose(RxSchedulers.applySchedulers())
                .subscribe(r -> load(), this::showError);
    }

    private void showError(Throwable e) {
        // A RequestError shows its own message; any other failure falls back to the network_error
        // string.
        showToast(e instanceof anda.travel.network.RequestError ? ((anda.travel.network.RequestError) e).getMsg()
                : getString(R.string.network_error));
    }
}
