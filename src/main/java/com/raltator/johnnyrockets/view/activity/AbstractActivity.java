package com.raltator.johnnyrockets.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Classe utilizada para fixar layout de activiy.
 * Garante que a injeção do butterknife seja feito em suas herdeitas.
 * Garante a referência pelo context do objeto.
 */
public abstract class AbstractActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up the views
        // in the content this call inflates.
        setContentView(getToLayoutInflate());
        ButterKnife.inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Faz o setContetView na activity.
     *
     * @return layout
     */
    protected abstract int getToLayoutInflate();

    /**
     * Inicia o loader do da aplicação.
     */
    public abstract void initLoader();

    /**
     * Finaliza o progress.
     */
    public abstract void endLoader();

    /**
     * Utilizado para enviar notificação para o usuário.
     *
     * @param msg
     */
    public void notification(String msg) {
        // Uses the activity as the Toast context, so this only works while the activity exists.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

}
